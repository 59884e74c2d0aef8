/*
 * A JSP tag that shows its body only when the logged-in user may perform optType on one of the
 * resourcesId values. getBean resolves the user from the request. populateParams, which runs
 * afterwards, copies resourcesId, optType as the auth type, msg and that user into AuthComponent,
 * which does the check.
 */
package com.lordavex.pure.tags.views.jsp;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.tags.components.AuthComponent;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * 判断当前用户是否拥有某权限 
 */
public class AuthTag extends ComponentTagSupport {

	private static final long serialVersionUID = 1L;
	//资源ID
	private String resourcesId = null;
	//操作类型
	private String optType = null;
	//禁止访问公告
	private String msg = null;
	//用户对象
	private User user = null;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		
		// The user is kept on the tag because populateParams receives no request and needs it
		// afterwards.
		user = PureUtils.getUser(req);
		
		return new AuthComponent(stack);
	}
	
	@Override
	protected void populateParams(){
		AuthComponent authComponent = (AuthComponent) getComponent();
		authComponent.setResourcesId(resourcesId);  
		// The tag's optType attribute is the component's auth type.
		authComponent.setAuth(optType);		
		authComponent.setMsg(msg);
		authComponent.setUser(user);
	}

	/**
	 * 设置资源ID
	 * @param resourcesId
	 */
	public void setResourcesId(String resourcesId) {
		this.resourcesId = resourcesId;
	}

	/**
	 * 设置操作类型
	 * @param optType
	 */
	public void setOptType(String optType) {
		this.optType = optType;
	}

	/**
	 * 设置禁止访问提示公告
	 * @param msg 提示消息
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
