/*
 * Wraps the rest of the invocation. Any Exception thrown becomes the "error" result, with its
 * message stored in the errorMsg request attribute. Normal results are returned unchanged.
 */
package com.lordavex.pure.interceptor;

import com.lordavex.commons.struts2.Struts2Utils;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import javax.servlet.http.HttpServletRequest;

/**
 * 错误拦截器
 * 
 * 
 */
public class ErrorInterceptor extends AbstractInterceptor {
	private static final long serialVersionUID = 1L;

	public String intercept(ActionInvocation invocation) throws Exception {
		String result = null;
		try {
			result = invocation.invoke();
		} catch (Exception e) {
			HttpServletRequest request = Struts2Utils.getRequest();
			request.setAttribute("errorMsg", e.getMessage());
			result = "error";
		}
		return result;
	}
}
