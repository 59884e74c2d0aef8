/*
 * Serializable bean for a role: id, name, notes, sort order, parent id and tenant. It also holds
 * in-memory state used when building role trees and permission screens: a three-state permission
 * flag, a checked flag and children. Equality and hashing use roleId alone, so two Role objects
 * with the same id match in sets and maps whatever their other fields hold.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 角色Bean
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roleId = null; // 角色ID
	private String roleName = null; // 角色名称
	private String memo = null; // 备注
	private Integer ord = null; // 排列顺序
	private String parentId = null; // 上级角色ID
	private Boolean permission = null; // 授权标志(不持久化): null未涉及
	private boolean checked = false; // 选中标志(不持久化)
	private List<Role> children = null; // 下级角色(不持久化)

	// 租户的域
	private String tenantId = null; // 租户id

	public Role() {
	}

	/**
	 * Because equality uses the id alone, a role built with only an id matches any loaded role
	 * with that id in a collection lookup.
	 */
	public Role(String roleId) {
		this.roleId = roleId;
	}

	public Role(String roleId, String roleName, String memo, Integer ord) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.memo = memo;
		this.ord = ord;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getOrd() {
		return ord;
	}

	public void setOrd(Integer ord) {
		this.ord = ord;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Boolean hasPermission() {
		// Returns the Boolean as it is, so a null value must be handled before unboxing; using it
		// directly in an if statement throws NullPointerException when it is null.
		return permission;
	}

	public void setPermission(Boolean permission) {
		this.permission = permission;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public List<Role> getChildren() {
		return children;
	}

	public void addChildren(Role role) {
		// The list is created on the first add, so getChildren returns null for a role with no
		// children.
		if (null == this.children) {
			this.children = new ArrayList<Role>();
		}
		this.children.add(role);
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Role)) {
			return false;
		}
		String otherId = ((Role) obj).getRoleId();
		// Two roles whose ids are both null compare equal, so two new roles without ids count as
		// one in a set.
		return null == roleId ? null == otherId : roleId.equals(otherId);
	}

	@Override
	public int hashCode() {
		// Matches equals, with a null id hashing to 0. Changing roleId while the role sits in a
		// HashSet makes it unreachable there.
		return null == roleId ? 0 : roleId.hashCode();
	}

}
