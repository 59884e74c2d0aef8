/*
 * Carries paging input and output for one query: callers set the page size and page number, a DAO
 * fills in the total row count, and the derived getters turn these into a page count and a
 * zero-based row offset.
 */
package com.lordavex.commons.orm;

import java.io.Serializable;

/**
 * @Description: 分页参数Bean，页码从1开始
 */
public class PagiParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageSize = 20; // 每页行数
	private int currentPageNum = 1; // 当前页码
	private int totalRowNum = 0; // 总行数

	public PagiParam() {
	}

	public PagiParam(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 总页数
	 */
	public int getTotalPageNum() {
		// Ceiling division with a floor of one page. For example, 45 rows at 20 per page gives
		// (45+19)/20 = 3, and 0 rows still gives 1; a page size of zero or less also gives 1
		// rather than dividing by zero.
		return pageSize <= 0 ? 1 : Math.max(1, (totalRowNum + pageSize - 1) / pageSize);
	}

	/**
	 * 当前页第一行的下标
	 */
	public int getFirstResult() {
		// Page numbers below 1 count as page 1. For example, page 3 at 20 per page starts at row
		// (3-1)*20 = 40.
		return (Math.max(1, currentPageNum) - 1) * pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public int getTotalRowNum() {
		return totalRowNum;
	}

	public void setTotalRowNum(int totalRowNum) {
		this.totalRowNum = totalRowNum;
	}
}
