/*
 * Pairs one user id with one role id as a serializable bean that is its own key. Equals and
 * hashCode use exactly these two fields, so two beans with the same pair count as one in sets and
 * maps.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Objects;

/**   
 * @Description: 用户角色关系Bean
 *
 * The bean is its own composite identifier, so equals and hashCode compare both key fields.
 */
public class UserRole implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId = null; // 用户ID
	private String roleId = null; // 角色ID

	public UserRole() {
	}

	public UserRole(Long userId, String roleId) {
		this.userId = userId;
		this.roleId = roleId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UserRole)) {
			return false;
		}
		UserRole other = (UserRole) obj;
		// Objects.equals treats two nulls as equal, so two empty beans are equal.
		return Objects.equals(userId, other.getUserId()) && Objects.equals(roleId, other.getRoleId());
	}

	@Override
	public int hashCode() {
		// Must use the same fields as equals; a field added to one belongs in the other.
		return Objects.hash(userId, roleId);
	}

}
