/*
 * Serializable bean for one resource entry. It holds the resource's id and place in a tree,
 * display and URL data, four free string slots, links to its application system, type and creator,
 * and read-only and tenant flags. Nodes link to their parent by id and are assembled into a tree
 * in memory with addChildren. Allowed operation types are linked separately through
 * ResourcesOptRel, which takes its key from this resource's id.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 资源索引Bean
 */
public class Resources implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ResourcesOptRel reads this id for its equals and hashCode, so changing it on a resource that
	 * is already linked changes the relation's identity and hash.
	 */
	private String resourcesId = null; // 资源索引ID
	private String resourcesName = null; // 资源名称
	private String parentId = null; // 上级资源ID
	private String path = null; // 路径
	private String url = null; // 资源URL
	private String memo = null; // 备注
	private String ext1 = null; // 扩展字段1
	private String ext2 = null; // 扩展字段2
	private String ext3 = null; // 扩展字段3
	private String ext4 = null; // 扩展字段4
	private Integer ord = null; // 排列顺序
	private AppSystem appSystem = null; // 所属应用系统
	private ResourcesType resourcesType = null; // 资源索引分类
	private User creater = null; // 创建人
	private Byte onlyRead = null; // 只读标志: 1只读
	private String fromSign = null; // 来源标志
	/**
	 * A single string; how field names are separated inside it is not defined in this class.
	 */
	private String modifyFields = null; // 可修改的字段
	private List<Resources> children = null; // 下级资源(不持久化)

	// 租户的域
	private String tenantId = null; // 租户id
	private Byte isTenant = null; // 租户资源标志

	public Resources() {
	}

	public String getResourcesId() {
		return resourcesId;
	}

	public void setResourcesId(String resourcesId) {
		this.resourcesId = resourcesId;
	}

	public String getResourcesName() {
		return resourcesName;
	}

	public void setResourcesName(String resourcesName) {
		this.resourcesName = resourcesName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getExt3() {
		return ext3;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}

	public String getExt4() {
		return ext4;
	}

	public void setExt4(String ext4) {
		this.ext4 = ext4;
	}

	public Integer getOrd() {
		return ord;
	}

	public void setOrd(Integer ord) {
		this.ord = ord;
	}

	public AppSystem getAppSystem() {
		return appSystem;
	}

	public void setAppSystem(AppSystem appSystem) {
		this.appSystem = appSystem;
	}

	public ResourcesType getResourcesType() {
		return resourcesType;
	}

	public void setResourcesType(ResourcesType resourcesType) {
		this.resourcesType = resourcesType;
	}

	public User getCreater() {
		return creater;
	}

	public void setCreater(User creater) {
		this.creater = creater;
	}

	public Byte getOnlyRead() {
		return onlyRead;
	}

	public void setOnlyRead(Byte onlyRead) {
		this.onlyRead = onlyRead;
	}

	public String getFromSign() {
		return fromSign;
	}

	public void setFromSign(String fromSign) {
		this.fromSign = fromSign;
	}

	public String getModifyFields() {
		return modifyFields;
	}

	public void setModifyFields(String modifyFields) {
		this.modifyFields = modifyFields;
	}

	public List<Resources> getChildren() {
		// Returns the live list, not a copy, so adding to it changes this node's children; it is
		// null until the first addChildren.
		return children;
	}

	public void addChildren(Resources resources) {
		// Created on the first add, so a leaf keeps null; no duplicate check is made.
		if (null == this.children) {
			this.children = new ArrayList<Resources>();
		}
		this.children.add(resources);
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Byte getIsTenant() {
		return isTenant;
	}

	public void setIsTenant(Byte isTenant) {
		this.isTenant = isTenant;
	}

}
