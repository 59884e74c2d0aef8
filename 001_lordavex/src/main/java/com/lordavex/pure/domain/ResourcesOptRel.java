package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Objects;

/**   
 * @Description: 资源索引与操作类型关系Bean
 *
 * The bean is its own composite identifier. The key columns are read from the associations
 * when they are set, so an object built from a resource and an operation type
 * can be saved or deleted as it is. The private key accessors are used by the mapping only.
 */
public class ResourcesOptRel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Resources resources = null; // 资源索引
	private OperationType operationType = null; // 操作类型
	private String resourcesId = null; // 资源索引ID(主键列)
	private String optType = null; // 操作类型编码(主键列)

	public ResourcesOptRel() {
	}

	public ResourcesOptRel(Resources resources, OperationType operationType) {
		this.resources = resources;
		this.operationType = operationType;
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
		if (!(obj instanceof ResourcesOptRel)) {
			return false;
		}
		ResourcesOptRel other = (ResourcesOptRel) obj;
		return Objects.equals(getResourcesId(), other.getResourcesId())
				&& Objects.equals(getOptType(), other.getOptType());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getResourcesId(), getOptType());
	}

}
