/*
 * Guards registered URLs. The servlet path is compared with every URL the URL service registers.
 * On a match, the path must also be in the session's set of authorized URLs, or the result is
 * "noAuth". Paths that were never registered pass straight through.
 */
package com.lordavex.pure.interceptor;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * 一般访问权限检查拦截器
 * 
 * 
 */
public class AccessAuthInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public String intercept(ActionInvocation invocation) throws Exception {

		HttpServletRequest request = Struts2Utils.getRequest();

		// 获取要访问的Url地址
		String requestUrl = request.getServletPath();

		// 获取系统内所有登记的Url
		Set<String> allUrls = PureUtils.getUrlService().getUrlSet();
		Iterator<String> it = allUrls.iterator();
		while (it.hasNext()) {
			// Matching uses equals, so it is exact: "/a/list" does not match a registered
			// "/a/list.action".
			String res_url = it.next();
			// 如果要访问的某个地址，已经在系统中登记，则会进行权限检查
			if (requestUrl.equals(res_url)) {

				boolean isAuth = false;

				// 获取用户拥有权限的url
				Set<String> authUrls = (Set) request.getSession().getAttribute(
						PureConstant.SESSION_LOGIN_USER_AUTH_URLS);

				// The session's URL set is read only after a registered URL matches, so
				// unregistered paths need no such attribute.
				Iterator<String> auth_it = authUrls.iterator();
				while (auth_it.hasNext()) {
					String auth_url = auth_it.next();
					if (requestUrl.equals(auth_url)) {
						isAuth = true;
						break;
					}
				}

				if (isAuth) {
					// 权限检查成功，返回
					return invocation.invoke();
				} else {
					// 权限检查失败，提示，返回（注：需要配置相关的前台处理页面）
					return "noAuth";
				}
			}
		}

		// 未进行登记的Url可以随意访问
		return invocation.invoke();
	}

}
