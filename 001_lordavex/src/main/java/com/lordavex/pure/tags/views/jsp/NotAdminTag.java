/*
 * A JSP tag that shows its body only to users who are not super administrators. It reuses
 * AdminComponent with a negated flag. The admin answer is read from or cached under
 * AdminTag.ANSWER, so it is shared with AdminTag and computed once per request. populateParams
 * passes the flag and msg after getBean has set isSuperAdmin.
 */
package com.lordavex.pure.tags.views.jsp;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.tags.components.AdminComponent;
import com.opensymphony.xwork2.util.ValueStack;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.components.Component;
import org.apache.struts2.views.jsp.ComponentTagSupport;

/**
 * 判断登录用户是否不是超级管理员
 */
public class NotAdminTag extends ComponentTagSupport {

	private static final long serialVersionUID = 1L;
	//是不是超级管理员
	private Boolean isSuperAdmin = false;
	private String msg = null;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		//在不同的请求中，ognl 容器是不同的
    	//如果是同一个请求的话，ANSWER就可以在此容器中继续使用，否则ANSWER必须重新计算
    	isSuperAdmin = (Boolean)findValue(AdminTag.ANSWER, Boolean.class);
    	
    	if(null == isSuperAdmin){
    		isSuperAdmin = PureUtils.isAdmin(req);
    		
    		//保存用户的权限
    		stack.getContext().put(AdminTag.ANSWER, isSuperAdmin);
    	}
    	
    	return new AdminComponent(stack);
	}
	
	@Override
	protected void populateParams(){
		AdminComponent superAdminComponent = (AdminComponent) getComponent();
		// The flag is inverted, so an admin gets false (body hidden, msg written) and a non-admin
		// gets true.
		superAdminComponent.setAdmin(!isSuperAdmin);
		superAdminComponent.setMsg(msg);
	}

	/**
	 * 设置禁止访问提示公告
	 * @param msg 禁止访问提示公告
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	
}
