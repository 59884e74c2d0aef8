/*
 * Holds one user's account, contact, password, lock and tenant data as a bean of nullable fields
 * behind IUser. Two constructors fill the short identity fields used for lookups and address
 * lists. Most fields have a getter and setter, but the address-book name can only be given through
 * the seven-argument constructor. Nothing here validates codes, dates or counts, or keeps them
 * consistent with each other.
 */
package com.lordavex.pure.domain;

import java.util.Date;

/**   
 * @Description: 用户Bean
 */
public class User implements IUser {

	private static final long serialVersionUID = 1L;

	/**
	 * A Long, so a user not yet saved has a null id rather than 0.
	 */
	private Long userId = null; // 用户ID
	private String loginId = null; // 登陆ID
	/**
	 * Stored and returned exactly as set; the bean does no hashing or checking.
	 */
	private String password = null; // 密码
	private String userName = null; // 用户姓名
	private Byte sex = null; // 性别: 1男 0女
	private String email = null; // 电子邮件
	private String qq = null; // QQ号码
	private String mobile = null; // 手机号码
	/**
	 * Unlike the tenant state, this code has a third value, 2 for locked, which goes with lockDate
	 * and lockLoginTimes.
	 */
	private Byte state = null; // 状态: 1启用 0停用 2锁定
	private Date regDate = null; // 注册时间
	private Date updateDate = null; // 修改时间
	private Org org = null; // 所属组织机构
	/**
	 * Points at another User, so a user graph can nest creators; the bean does not stop a user
	 * naming itself.
	 */
	private User creater = null; // 创建人
	private Byte pwdState = null; // 密码状态: 1已修改 0初始
	private Date pwdUpdateDate = null; // 密码修改时间
	private Byte pwdValidState = null; // 密码有效期
	private Date lockDate = null; // 锁定时间
	/**
	 * Integer so an unknown failure count is null, distinct from 0 failures.
	 */
	private Integer lockLoginTimes = null; // 登陆失败次数
	private Range dataAuth = null; // 数据权限范围
	/**
	 * Has a getter but no setter, so it is set only by the seven-argument constructor and stays
	 * null otherwise.
	 */
	private String addrName = null; // 通讯录中的名称(不持久化)

	// 租户的域
	private String tenantId = null; // 租户id
	private Byte tenantAdmin = null; // 是否租户管理员: 1是

	public User() {
	}

	/**
	 * Fills only id, name and login id; every other field, the password included, stays null.
	 */
	public User(Long userId, String userName, String loginId) {
		this.userId = userId;
		this.userName = userName;
		this.loginId = loginId;
	}

	/**
	 * The only way to set addrName; the contact fields given here are the same ones an address
	 * list shows.
	 */
	public User(Long userId, String userName, String loginId, Byte sex, String qq, String mobile, String addrName) {
		this.userId = userId;
		this.userName = userName;
		this.loginId = loginId;
		this.sex = sex;
		this.qq = qq;
		this.mobile = mobile;
		this.addrName = addrName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Byte getSex() {
		return sex;
	}

	public void setSex(Byte sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Byte getState() {
		return state;
	}

	public void setState(Byte state) {
		this.state = state;
	}

	public Date getRegDate() {
		return regDate;
	}

	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Org getOrg() {
		return org;
	}

	public void setOrg(Org org) {
		this.org = org;
	}

	public User getCreater() {
		return creater;
	}

	public void setCreater(User creater) {
		this.creater = creater;
	}

	public Byte getPwdState() {
		return pwdState;
	}

	public void setPwdState(Byte pwdState) {
		this.pwdState = pwdState;
	}

	public Date getPwdUpdateDate() {
		return pwdUpdateDate;
	}

	public void setPwdUpdateDate(Date pwdUpdateDate) {
		this.pwdUpdateDate = pwdUpdateDate;
	}

	public Byte getPwdValidState() {
		return pwdValidState;
	}

	public void setPwdValidState(Byte pwdValidState) {
		this.pwdValidState = pwdValidState;
	}

	public Date getLockDate() {
		return lockDate;
	}

	public void setLockDate(Date lockDate) {
		this.lockDate = lockDate;
	}

	public Integer getLockLoginTimes() {
		return lockLoginTimes;
	}

	public void setLockLoginTimes(Integer lockLoginTimes) {
		this.lockLoginTimes = lockLoginTimes;
	}

	public Range getDataAuth() {
		return dataAuth;
	}

	public void setDataAuth(Range dataAuth) {
		this.dataAuth = dataAuth;
	}

	/**
	 * Returns null for any user not built with the seven-argument constructor.
	 */
	public String getAddrName() {
		return addrName;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Byte getTenantAdmin() {
		return tenantAdmin;
	}

	public void setTenantAdmin(Byte tenantAdmin) {
		this.tenantAdmin = tenantAdmin;
	}

}
