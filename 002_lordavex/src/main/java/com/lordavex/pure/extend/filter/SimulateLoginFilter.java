/*
 * Logs a user in without credentials. The sessionLoginId request parameter names the account to
 * sign in as. With no such parameter and no logged-in user, the loginId init parameter is used
 * instead. The chain continues whether or not a login happened.
 */
package com.lordavex.pure.extend.filter;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 模拟登录filter
 * 
 * 
 */
public class SimulateLoginFilter implements Filter {

	/**
	 * Default account id, read from the filter's init parameter in init and cleared in destroy;
	 * used only when the request has no sessionLoginId.
	 */
	private String loginId;

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;

		String sessionLoginId = request.getParameter("sessionLoginId");
		User user = PureUtils.getUser(request);
		if(StringUtils.isNotBlank(sessionLoginId) || user == null){
			if(StringUtils.isBlank(sessionLoginId)){
				sessionLoginId = loginId;
			}
			// The account is reloaded only when the wanted id differs from the current user. For
			// example, current user "a" with sessionLoginId "a" keeps the session, while "b"
			// switches to b.
			if (null == user || !user.getLoginId().equals(sessionLoginId)) {
				user = PureUtils.getUserService().getByLoginId(sessionLoginId);
				if(null != user){
					PureUtils.getAuthentication().login(request,user);
				}
			} 
		}
		chain.doFilter(servletRequest, servletResponse);
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		this.loginId = filterConfig.getInitParameter("loginId");
	}

	public void destroy() {
		this.loginId = null;
	}
}
