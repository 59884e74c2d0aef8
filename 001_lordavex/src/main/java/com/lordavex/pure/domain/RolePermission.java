package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Objects;

/**   
 * @Description: 角色权限Bean
 *
 * The bean is its own composite identifier. The key columns are read from the associations
 * when they are set, so an object built from a role, a resource and an operation type
 * can be saved or deleted as it is. The private key accessors are used by the mapping only.
 */
public class RolePermission implements Serializable {

	private static final long serialVersionUID = 1L;

	private Role role = null; // 角色
	private Resources resources = null; // 资源索引
	private OperationType operationType = null; // 操作类型
	private String roleId = null; // 角色ID(主键列)
	private String resourcesId = null; // 资源索引ID(主键列)
	private String optType = null; // 操作类型编码(主键列)

	public RolePermission() {
	}

	public RolePermission(Role role, Resources resources, OperationType operationType) {
		this.role = role;
		this.resources = resources;
		this.operationType = operationType;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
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

	private String getRoleId() {
		return null != role ? role.getRoleId() : roleId;
	}

	private void setRoleId(String roleId) {
		this.roleId = roleId;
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
		if (!(obj instanceof RolePermission)) {
			return false;
		}
		RolePermission other = (RolePermission) obj;
		return Objects.equals(getRoleId(), other.getRoleId())
				&& Objects.equals(getResourcesId(), other.getResourcesId())
				&& Objects.equals(getOptType(), other.getOptType());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getRoleId(), getResourcesId(), getOptType());
	}

}
