/*
 * Lets the signed-in user change their own password. execute only shows the form, and save
 * re-checks the submitted current password against the user's login id before writing the new one
 * through the injected user service. The request binds password and currentPassword through the
 * setters before save runs.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.IUser;
import com.lordavex.pure.interceptor.SkipForceModPwd;
import com.lordavex.pure.service.IUserService;
import com.opensymphony.xwork2.ActionSupport;

import org.springframework.dao.DataAccessException;

public class ModifyPwdAction extends ActionSupport implements
		SkipForceModPwd {

	@Override
	public String execute() {
		return INPUT;
	}

	/**
	 * Returns INPUT when the current password does not validate. Otherwise it returns SUCCESS,
	 * even after a DataAccessException, so the result page must show either the action message or
	 * the action error.
	 */
	public String save() {
		IUser user = PureUtils.getUser(Struts2Utils.getRequest());
		user = userService.validateByLoginId(user.getLoginId(),currentPassword,
				false);
		if (null != user) {
			try {
				userService.updatePassword(PureUtils.getUserId(Struts2Utils.getRequest()),
						password, false);
				addActionMessage("修改密码成功。");
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("修改密码失败，请重试。错误原因："
						+ e.getMostSpecificCause());
			}
			return SUCCESS;
		} else {
			addActionError("修改密码失败，请重试。错误原因：当前密码校验失败。");
		}
		return INPUT;
	}

	
	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}
	
	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}

	private static final long serialVersionUID = 1L;

	private String password;
	
	private String currentPassword;

	/** 用户Service接口引用 */
	private IUserService userService = null;

}
