/*
 * Serializable bean recording one login session. It holds who logged in, from which client address
 * and session, when they logged in, were last active and logged out, and which tenant the record
 * belongs to. It only holds data and checks none of its fields.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Date;

/**   
 * @Description: 用户登陆Log日志Bean
 */
public class LogEnter implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long logEnterId = null; // 主键
	private String clientIp = null; // 客户端IP
	private String sessionId = null; // SessionId
	private User user = null; // 用户Bean
	private Date loginDate = null; // 登陆时间
	private Date activeDate = null; // 最后访问时间
	private Date logoutDate = null; // 登出时间
	
	
	// 租户的域
	private String tenantId; //租户id
	
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getTenantId() {
		return tenantId;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	public LogEnter(){
		
	}
	
	/**
	 * Builds a record at login time. The active and logout dates, logEnterId and tenantId stay
	 * null until set.
	 */
	public LogEnter(String clientIp, String sessionId, User user,Date loginDate) {
		this.sessionId = sessionId;
		this.user = user;
		this.clientIp = clientIp;
		this.loginDate = loginDate;
	}
	
	/**
	 * Fills every timestamp at once. Like the shorter constructor, it leaves logEnterId and
	 * tenantId to the setters.
	 */
	public LogEnter(String clientIp, String sessionId, User user,Date loginDate,Date activeDate,Date logoutDate) {
		this.user = user;
		this.sessionId = sessionId;
		this.clientIp = clientIp;
		this.loginDate = loginDate;
		this.logoutDate = logoutDate;
		this.activeDate = activeDate;
	}

	public String getClientIp() {
		return clientIp;
	}
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	public Date getLoginDate() {
		return loginDate;
	}
	public void setLoginDate(Date loginDate) {
		this.loginDate = loginDate;
	}
	public Date getLogoutDate() {
		return logoutDate;
	}
	public void setLogoutDate(Date logoutDate) {
		this.logoutDate = logoutDate;
	}
	public Date getActiveDate() {
		return activeDate;
	}
	public void setActiveDate(Date activeDate) {
		this.activeDate = activeDate;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public User getUser() {
		return user;
	}

	public Long getLogEnterId() {
		return logEnterId;
	}

	public void setLogEnterId(Long logEnterId) {
		this.logEnterId = logEnterId;
	}

}
