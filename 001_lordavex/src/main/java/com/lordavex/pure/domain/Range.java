/*
 * Serializable bean for a node in a data-permission range tree: range id, parent id and path.
 * Nodes link to their parent by parentId only, and children are gathered in memory through
 * addChildren.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 数据权限范围Bean
 */
public class Range implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rangeId = null; // 范围ID
	private String parentId = null; // 上级范围ID
	private String path = null; // 路径
	private List<Range> children = null; // 下级范围(不持久化)

	public Range() {
	}

	public String getRangeId() {
		return rangeId;
	}

	public void setRangeId(String rangeId) {
		this.rangeId = rangeId;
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

	public void addChildren(Range range) {
		// The list is created on the first add, and there is no duplicate check.
		if (null == this.children) {
			this.children = new ArrayList<Range>();
		}
		this.children.add(range);
	}

}
