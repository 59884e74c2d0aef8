/*
 * Serializable bean for one organisation node: id, name, parent id, path, sort order and tenant.
 * Nodes link to their parent by parentId only; callers build a tree in memory by adding nodes to
 * their parents with addChildren.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 组织机构Bean
 */
public class Org implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orgId = null; // 组织机构ID
	private String orgName = null; // 组织机构名称
	private String parentId = null; // 上级组织机构ID
	private String path = null; // 路径
	private Long ord = null; // 排列顺序
	private List<Org> children = null; // 下级组织机构(不持久化)

	// 租户的域
	private String tenantId = null; // 租户id

	public Org() {
	}

	/**
	 * The full constructor leaves tenantId and children unset.
	 */
	public Org(String orgId, String orgName, String parentId, String path, Long ord) {
		this.orgId = orgId;
		this.orgName = orgName;
		this.parentId = parentId;
		this.path = path;
		this.ord = ord;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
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

	public Long getOrd() {
		return ord;
	}

	public void setOrd(Long ord) {
		this.ord = ord;
	}

	public List<Org> getChildren() {
		return children;
	}

	public void addChildren(Org org) {
		// The list is created on the first add, so getChildren returns null, not an empty list,
		// for a node that was never given a child. There is no duplicate check, so adding the same
		// node twice lists it twice.
		if (null == this.children) {
			this.children = new ArrayList<Org>();
		}
		this.children.add(org);
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

}
