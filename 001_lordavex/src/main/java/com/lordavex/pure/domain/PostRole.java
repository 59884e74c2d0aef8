package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Objects;

/**   
 * @Description: 公告角色关系Bean
 *
 * The bean is its own composite identifier, so equals and hashCode compare both key fields.
 */
public class PostRole implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long postId = null; // 公告id
	private String roleId = null; // 角色id

	public PostRole() {
	}

	public Long getPostId() {
		return postId;
	}

	public void setPostId(Long postId) {
		this.postId = postId;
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
		if (!(obj instanceof PostRole)) {
			return false;
		}
		PostRole other = (PostRole) obj;
		return Objects.equals(postId, other.getPostId()) && Objects.equals(roleId, other.getRoleId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(postId, roleId);
	}
}
