/*
 * Serializable bean for a resource category: an id, a name and a sort position.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;

/**
 * @Description: 资源索引分类Bean
 */
public class ResourcesType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long resourcesTypeId = null; // 资源索引分类ID
    private String resourcesTypeName = null; // 描述
    /**
     * Defaults to 1, so instances built by the no-argument or id-only constructor sort at position
     * 1 until set.
     */
    private int ord = 1; // 排列顺序

    public ResourcesType() {
    }

    /**
     * Builds an instance carrying only the key, with a null name and the default position 1.
     */
    public ResourcesType(Long resourcesTypeId) {
        this.resourcesTypeId = resourcesTypeId;
    }

    public ResourcesType(Long resourcesTypeId,
                         String resourcesTypeName, int ord) {
        this.resourcesTypeId = resourcesTypeId;
        this.resourcesTypeName = resourcesTypeName;
        this.ord = ord;
    }

    public Long getResourcesTypeId() {
        return resourcesTypeId;
    }

    public void setResourcesTypeId(Long resourcesTypeId) {
        this.resourcesTypeId = resourcesTypeId;
    }

    public String getResourcesTypeName() {
        return resourcesTypeName;
    }

    public void setResourcesTypeName(String resourcesTypeName) {
        this.resourcesTypeName = resourcesTypeName;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }

}
