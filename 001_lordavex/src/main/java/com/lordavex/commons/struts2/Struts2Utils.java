/*
 * Static shortcuts that return the servlet request and response of the Struts2 action running on
 * the current thread, as held by ServletActionContext.
 */
package com.lordavex.commons.struts2;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * @Description: 取得当前Struts2请求的request和response
 */
public class Struts2Utils {

	public static HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}

	public static HttpServletResponse getResponse() {
		return ServletActionContext.getResponse();
	}
}
