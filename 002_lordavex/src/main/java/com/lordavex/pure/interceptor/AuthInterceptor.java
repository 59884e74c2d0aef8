/*
 * Checks that a request comes from a logged-in user. It first runs an expiry check, chosen by
 * whether the action is SkipActive. The action then runs only if it implements SkipAuth or if
 * authentication succeeds.
 */
package com.lordavex.pure.interceptor;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.service.IAuthentication;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.MethodFilterInterceptor;

import javax.servlet.http.HttpServletRequest;

/**
 * 是否登录检查
 * 
 */
public class AuthInterceptor extends MethodFilterInterceptor {

	private static final long serialVersionUID = 1L;

	@Override
	protected String doIntercept(ActionInvocation ai) throws Exception {

		HttpServletRequest request = Struts2Utils.getRequest();

		IAuthentication authentication = PureUtils.getAuthentication();
		if(ai.getAction() instanceof SkipActive) {
			authentication.checkOverTime(request); //不抛出异常只处理过期状态
		} else {
			authentication.checkActive(request); //抛出过期异常
		}

		if(ai.getAction() instanceof SkipAuth || authentication.auth(request)){
			return ai.invoke();
		}else{
			// Every failed check adds the no-login status header. Requests whose X-Requested-With
			// is XMLHttpRequest get the "none" result; all others get the login-fail page.
			Struts2Utils.getResponse().addHeader(PureConstant.AJAX_LOGIN_STATUS, PureConstant.AJAX_STATUS_NO_LOGIN);
			if("XMLHttpRequest".equals(Struts2Utils.getRequest().getHeader("X-Requested-With"))){
				return "none";
			}else{
				return PureConstant.PAGE_LOGIN_FAIL;
			}
		}

	}

}
