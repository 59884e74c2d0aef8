/*
 * Base for Struts2 actions that hold paging and sort parameters bound from the request. The paging
 * object is never null: it starts set, and a null assignment is replaced.
 */
package com.lordavex.pure.struts2;

import com.lordavex.commons.orm.PagiParam;
import com.opensymphony.xwork2.ActionSupport;

/**
 * @Description: Action基类，持有分页和排序参数
 */
public abstract class AbstractActionSupport extends ActionSupport {

	private static final long serialVersionUID = 1L;

	private PagiParam pagiParam = new PagiParam(); // 分页参数
	/**
	 * Column and direction are kept as given, with no check against allowed values.
	 */
	private String sortCol = null; // 排序字段
	private String sortOrder = null; // 排序方向

	public PagiParam getPagiParam() {
		return pagiParam;
	}

	public void setPagiParam(PagiParam pagiParam) {
		// Swapping null for a fresh PagiParam lets subclasses read paging fields without a null
		// check.
		this.pagiParam = null == pagiParam ? new PagiParam() : pagiParam;
	}

	public String getSortCol() {
		return sortCol;
	}

	public void setSortCol(String sortCol) {
		this.sortCol = sortCol;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
