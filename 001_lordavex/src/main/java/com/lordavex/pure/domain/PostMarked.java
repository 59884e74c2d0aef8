/*
 * Serializable bean recording that one user has read one announcement, identified by the pair of
 * postId and userId.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Objects;

/**   
 * @Description: 公告已读标记Bean
 *
 * The bean is its own composite identifier, so equals and hashCode compare both key fields.
 */
public class PostMarked implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long postId = null; // 公告id
	private Long userId = null; // 用户id

	public PostMarked() {
	}

	public PostMarked(Long postId, Long userId) {
		this.postId = postId;
		this.userId = userId;
	}

	public Long getPostId() {
		return postId;
	}

	public void setPostId(Long postId) {
		this.postId = postId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PostMarked)) {
			return false;
		}
		PostMarked other = (PostMarked) obj;
		// Objects.equals treats two nulls as equal, so two marks with both ids unset compare
		// equal.
		return Objects.equals(postId, other.getPostId()) && Objects.equals(userId, other.getUserId());
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal marks hash alike. Changing
		// either id while the object sits in a HashSet makes it unreachable there.
		return Objects.hash(postId, userId);
	}
}
