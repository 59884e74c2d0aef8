/*
 * A JSP tag that shows its body only for a super administrator. getBean reads a cached Boolean
 * under ANSWER and calls PureUtils.isAdmin(req) only when none is cached, then stores the result.
 * populateParams, which Struts runs after getBean, hands the flag and msg to AdminComponent.
 * NotAdminTag shares the same key, so the check runs once per request.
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
 * 判断登录用户是否是超级管理员
 */
public class AdminTag extends ComponentTagSupport {

	private static final long serialVersionUID = 1L;
	//缓存KEY
	public static final String ANSWER = "pure.admin.answer";
	//是不是超级管理员
	private Boolean isAdmin = false;
	private String msg = null;

	@Override
	public Component getBean(ValueStack stack, HttpServletRequest req,
			HttpServletResponse res) {
		//在不同的请求中，ognl 容器是不同的
    	//如果是同一个请求的话，ANSWER就可以在此容器中继续使用，否则ANSWER必须重新计算
    	isAdmin = (Boolean)findValue(ANSWER, Boolean.class);
    	
    	// No answer is cached yet in this request, so it is computed from the request once.
    	if(null == isAdmin){
    		isAdmin = PureUtils.isAdmin(req);
    		
    		//保存用户的权限
    		stack.getContext().put(ANSWER, isAdmin);
    	}
    	
    	return new AdminComponent(stack);
	}
	
	@Override
	protected void populateParams(){
		AdminComponent superAdminComponent = (AdminComponent) getComponent();
		superAdminComponent.setAdmin(isAdmin);
		superAdminComponent.setMsg(msg);
	}

	/**
	 * 设置自定义提示
	 * @param msg 自定义提示
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	
}
