/*
 * Lets the logged-in user view and edit only their own profile. execute puts the session's user in
 * the user field for the page. doUpdate takes the submitted form in that same field and accepts it
 * only when its userId matches the session user. It then copies the five form fields onto the
 * stored record, saves it and replaces the session copy. Both methods return SUCCESS in every
 * case, so the outcome shows only as action messages or errors.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.struts2.Struts2Utils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IUserService;
import com.opensymphony.xwork2.ActionSupport;

import org.springframework.dao.DataAccessException;

/**
 * 用户信息维护
 */
public class UserInfoAction extends ActionSupport {
	private static final long serialVersionUID = 1L;

	private IUserService userService = null;

	private User user = null;
	
	/**
	 * 默认执行方法，用于显示用户信息。
	 * 
	 * @return "success"
	 */
	public String execute() {
		user = PureUtils.getUser(Struts2Utils.getRequest());
		return SUCCESS;
	}
	
	/**
	 * 用户信息修改方法。
	 * 
	 * @return "success"
	 */
    public String doUpdate() {
		// The id comparison stops a form from changing any record but the logged-in user's own.
		if (null != user && PureUtils.getUser(Struts2Utils.getRequest()).getUserId().equals(user.getUserId())) {
			try {
				// only the fields of the form are taken; the rest stays as stored
				User stored = userService.get(user.getUserId());
				stored.setUserName(user.getUserName());
				stored.setSex(user.getSex());
				stored.setEmail(user.getEmail());
				stored.setQq(user.getQq());
				stored.setMobile(user.getMobile());
				user = stored;
				userService.update(user);
				addActionMessage("修改用户信息成功。");
				// Replacing the session attribute lets later requests read the edited values.
				Struts2Utils.getRequest().getSession().setAttribute(PureConstant.SESSION_LOGIN_USER, user);
			} catch (DataAccessException e) {
				e.printStackTrace();
				addActionError("修改用户信息失败，请重试。错误原因：" + e.getMostSpecificCause());
			}
		} else {
			addActionError("修改用户信息失败，错误原因：不能修改非当前登录用户信息。");
		}
		return SUCCESS;
	}

	public User getUser() {
		return user;
	}  

	public void setUser(User user) {
		this.user = user;
	}
	
	public void setUserService(IUserService userService) {
		this.userService = userService;
	}
}
