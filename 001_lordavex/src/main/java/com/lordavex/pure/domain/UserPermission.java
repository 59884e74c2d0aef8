package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Objects;

/**   
 * @Description: 用户权限Bean
 *
 * The bean is its own composite identifier. The key columns are read from the associations
 * when they are set, so an object built from a user, a resource and an operation type
 * can be saved or deleted as it is. The private key accessors are used by the mapping only.
 */
public class UserPermission implements Serializable {

	private static final long serialVersionUID = 1L;

	private User user = null; // 用户
	private Resources resources = null; // 资源索引
	private OperationType operationType = null; // 操作类型
	private Long userId = null; // 用户ID(主键列)
	private String resourcesId = null; // 资源索引ID(主键列)
	private String optType = null; // 操作类型编码(主键列)

	public UserPermission() {
	}

	public UserPermission(User user, Resources resources, OperationType operationType) {
		this.user = user;
		this.resources = resources;
		this.operationType = operationType;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public OperationType getOperationType() {
		return operationType;
	}

	public void setOperationType(OperationType operationType) {
		this.operationType = operationType;
	}

	private Long getUserId() {
		return null != user ? user.getUserId() : userId;
	}

	private void setUserId(Long userId) {
		this.userId = userId;
	}

	private String getResourcesId() {
		return null != resources ? resources.getResourcesId() : resourcesId;
	}

	private void setResourcesId(String resourcesId) {
		this.resourcesId = resourcesId;
	}

	private String getOptType() {
		return null != operationType ? operationType.getOptType() : optType;
	}

	private void setOptType(String optType) {
		this.optType = optType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UserPermission)) {
			return false;
		}
		UserPermission other = (UserPermission) obj;
		return Objects.equals(getUserId(), other.getUserId())
				&& Objects.equals(getResourcesId(), other.getResourcesId())
				&& Objects.equals(getOptType(), other.getOptType());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getUserId(), getResourcesId(), getOptType());
	}

}
