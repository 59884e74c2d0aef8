/*
 * Serializable bean, keyed by user id, that holds one user's portal personalisation as a single
 * JSON string; with the user id as key, a user has at most one configuration.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;

/**   
 * @Description: 用户门户个性化配置Bean
 */
public class PortalCustomize implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId = null; // 用户id,主键
	private String config = null; // 配置(JSON)

	public PortalCustomize() {
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getConfig() {
		return config;
	}

	public void setConfig(String config) {
		this.config = config;
	}
}
