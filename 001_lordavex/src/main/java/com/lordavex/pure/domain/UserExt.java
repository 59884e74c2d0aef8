package com.lordavex.pure.domain;

import java.io.Serializable;

/**   
 * @Description: 用户扩展信息Bean
 *
 * A user may hold several values for one extension code. The rows are keyed by a generated id
 * that the mapping keeps out of the bean, since no caller reads it.
 */
public class UserExt implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId = null; // 用户ID
	private String extCode = null; // 扩展字段编码
	private String extValue = null; // 扩展字段值

	public UserExt() {
	}

	public UserExt(Long userId, String extCode, String extValue) {
		this.userId = userId;
		this.extCode = extCode;
		this.extValue = extValue;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getExtCode() {
		return extCode;
	}

	public void setExtCode(String extCode) {
		this.extCode = extCode;
	}

	public String getExtValue() {
		return extValue;
	}

	public void setExtValue(String extValue) {
		this.extValue = extValue;
	}

}
