/*
 * Enforces login lockout around the Login action's execute method when CHECK_LOCK is on. It loads
 * the account named by the loginId parameter and refuses the attempt while the account is locked
 * or has reached the failure limit. Otherwise it runs the login and writes back the outcome:
 * success resets the counter, and failure counts up or locks the account. Admins, a missing
 * loginId, unknown ids and all other actions pass straight through.
 */
package com.lordavex.pure.interceptor;

import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.User;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.MethodFilterInterceptor;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * 登录锁定检查
 * 
 */
public class LoginLockInterceptor extends MethodFilterInterceptor {

	private static final long serialVersionUID = 1L;

	@Override
	public String doIntercept(ActionInvocation ai) throws Exception {
		//未开启登录锁定，不需要处理
		if (!SystemConfigProperty.CHECK_LOCK) {
			return ai.invoke();
		}

		String actionName = ai.getInvocationContext().getName();
		String method = ai.getProxy().getMethod();
		if ("Login".equals(actionName) && method.equals("execute")) {
			HttpServletRequest request = ServletActionContext.getRequest();
			String loginId = request.getParameter("loginId");
			if (null != loginId) {
				User user = PureUtils.getUserService().getByLoginId(loginId);
				if (null != user) {
					if (PureUtils.isAdmin(user.getUserId())) {
						return ai.invoke();
					}
					if (null == user.getLockLoginTimes()) {
						user.setLockLoginTimes(0);
					}
					// A locked account is refused only while isLoginLocked holds for its lock
					// date. Once that passes, or if there is no lock date, the attempt proceeds,
					// and a success sets the state back to ON.
					if (user.getState().byteValue() == PureUtils.State.LOCK.getKey()) {
						if (null != user.getLockDate()
								&& PureUtils.getAuthentication().isLoginLocked(
										user.getLockDate())) {
							ai.getStack().set("msg",
									"用户已被锁定," + SystemConfigProperty.LOCK_MINUTES + "分钟后才可登录");
							ai.getStack().set("loginId", loginId);
							return "input";
						}
					} else{
						if (user.getLockLoginTimes() >= SystemConfigProperty.CHECK_LOCK_TIMES) {
							ai.getStack().set("msg",
									"用户已被锁定," + SystemConfigProperty.LOCK_MINUTES + "分钟后才可登录");
							ai.getStack().set("loginId", loginId);
							return "input";
						}
					}
					String result = ai.invoke();
					String resultCode = ai.getResultCode();
					if (PureConstant.PAGE_LOGIN_SUCCESS.equals(resultCode)) {
						user.setState(PureUtils.State.ON.getKey());
						user.setLockLoginTimes(0);
						PureUtils.getUserService().update(user);
					} else {
						// With a limit of 3, failures move counts 0 and 1 to 1 and 2. The failure
						// at count 2 locks the account, sets the lock date and resets the count to
						// 0.
						if (user.getLockLoginTimes() + 1 == SystemConfigProperty.CHECK_LOCK_TIMES) {
							user.setState(PureUtils.State.LOCK.getKey());
							user.setLockLoginTimes(0);
							user.setLockDate(new Date());
							PureUtils.getUserService().update(user);
						} else {
							// the lock date is left as it is: only a lock sets it
							user.setLockLoginTimes(user.getLockLoginTimes() + 1);
							PureUtils.getUserService().update(user);
						}
					}
					return result;
				}
			}
		}
		return ai.invoke();
	}
}
