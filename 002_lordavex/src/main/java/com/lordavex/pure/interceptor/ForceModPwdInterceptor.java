/*
 * Holds users on the "login-first" result until their password state allows normal use. SkipAuth
 * and SkipForceModPwd actions always run. A user whose pwdState is 1 runs, unless the password-age
 * check is on and the password has expired. Anyone else is stopped, including a request with no
 * user.
 */
package com.lordavex.pure.interceptor;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.User;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

/**
 * 如果设置了强制改密码，则只能修改密码.
 * 再一个如果设置了安全控制，登录密码超过了有效期，也只能修改密码
 * 
 */
public class ForceModPwdInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 8200952381119031678L;

	@Override
	public String intercept(ActionInvocation ai) throws Exception {
		User user = PureUtils.getAuthentication().getAuthUser(Struts2Utils.getRequest());
		if(ai.getAction() instanceof SkipAuth || ai.getAction() instanceof SkipForceModPwd) {
			return ai.invoke();
		}
		if(null != user && user.getPwdState().byteValue() == 1){ //密码状态为1时才放行
			// Admins skip the expiry test entirely, and so does everyone when the password-age
			// check is switched off.
			if(!SystemConfigProperty.CHECK_PWD_VALID || PureUtils.isAdmin(user.getUserId())) {
				return ai.invoke();
			}
			if(null == user.getPwdValidState() //为空时不受密码有效期限制
					|| null == user.getPwdUpdateDate() //为空时不受密码有效期限制
					|| PureUtils.isPwdValid(user.getPwdUpdateDate(), user.getPwdValidState().byteValue())){
				return ai.invoke();
			} else {
				ai.getStack().set("msg", "登录密码超过有效期，请重新设置！");
				return "login-first";
			}
		} else {
			return "login-first";
		}
	}

}
