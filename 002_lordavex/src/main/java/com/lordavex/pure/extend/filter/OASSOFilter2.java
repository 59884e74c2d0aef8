/*
 * Overrides the SSO filter's preFilter step. A non-blank iv-user header answers true, and it first
 * logs that account in when no user is on the request yet. A missing or blank header leaves the
 * decision to SSOFilter.
 */
package com.lordavex.pure.extend.filter;

import com.lordavex.pure.PureUtils;
import com.lordavex.sso.client.SSOFilter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 用于OA单点登录适配
 * 
 * 
 */
public class OASSOFilter2 extends SSOFilter {

	@Override
	protected boolean preFilter(ServletRequest servletRequest, ServletResponse servletResponse) {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		String loginId = request.getHeader("iv-user");
		if (null != loginId && loginId.trim().length() > 0) {
			if(null == PureUtils.getUser(request)){
				PureUtils.getAuthentication().login(request,PureUtils.getUserService().getByLoginId(loginId));
			}
			return true;
		} else{
			return super.preFilter(servletRequest, servletResponse);
		}
	}
}
