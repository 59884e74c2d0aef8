/*
 * Holds one tenant's record as a serializable bean of nullable fields with plain getters and
 * setters. Nothing here checks a value or links the root ids and the admin login id to other
 * records; they are kept as plain strings.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;

/**   
 * @Description: 租户Bean
 */
public class Tenant implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tenantId = null; // 租户编码,主键
	private String tenantName = null; // 租户名称
	private String tenantURL = null; // 租户URL
	/**
	 * A Byte rather than a byte, so an unset state stays null instead of reading as 0, which the
	 * comment maps to stopped.
	 */
	private Byte state = null; // 状态: 1启用 0停用
	private String loginId = null; // 租户管理员登陆id
	private String roleRootId = null; // 租户角色根节点id
	private String orgRootId = null; // 租户机构根节点id
	/**
	 * Integer so an unset sort order is null; the bean itself never sorts by it.
	 */
	private Integer ord = null; // 排序

	public Tenant() {
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getTenantURL() {
		return tenantURL;
	}

	public void setTenantURL(String tenantURL) {
		this.tenantURL = tenantURL;
	}

	public Byte getState() {
		return state;
	}

	public void setState(Byte state) {
		this.state = state;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getRoleRootId() {
		return roleRootId;
	}

	public void setRoleRootId(String roleRootId) {
		this.roleRootId = roleRootId;
	}

	public String getOrgRootId() {
		return orgRootId;
	}

	public void setOrgRootId(String orgRootId) {
		this.orgRootId = orgRootId;
	}

	public Integer getOrd() {
		return ord;
	}

	public void setOrd(Integer ord) {
		this.ord = ord;
	}
}
