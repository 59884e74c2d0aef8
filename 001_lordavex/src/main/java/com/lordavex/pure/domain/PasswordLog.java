/*
 * Serializable bean recording one password change: the stored password value, the change time as
 * text and the user id. userId is a String here, while AddressBook and PortalCustomize use Long.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;

/**   
 * @Description: 密码修改日志Bean
 */
public class PasswordLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long passwordLogId = null; // 主键
	private String password = null; // 密码(已加密)
	/**
	 * In the yyyy-MM-dd HH:mm:ss layout, string order matches time order, so these values can be
	 * sorted or compared as text.
	 */
	private String updateDate = null; // 修改时间: yyyy-MM-dd HH:mm:ss
	private String userId = null; // 用户id

	public PasswordLog() {
	}

	/**
	 * Leaves passwordLogId null, for a new entry.
	 */
	public PasswordLog(String password, String updateDate, String userId) {
		this.password = password;
		this.updateDate = updateDate;
		this.userId = userId;
	}

	public Long getPasswordLogId() {
		return passwordLogId;
	}

	public void setPasswordLogId(Long passwordLogId) {
		this.passwordLogId = passwordLogId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
