/*
 * Serializable bean naming one operation type by its code, with a sort order. The code acts as its
 * identifier, and ResourcesOptRel reads it as one half of its key.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;

/**   
 * @Description: 操作类型Bean
 */
public class OperationType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String optType = null; // 操作类型编码: READ、CREATE、UPDATE、DELETE、AUTH
	private Integer ord = null; // 排列顺序

	public OperationType() {
	}

	public String getOptType() {
		return optType;
	}

	public void setOptType(String optType) {
		this.optType = optType;
	}

	public Integer getOrd() {
		return ord;
	}

	public void setOrd(Integer ord) {
		this.ord = ord;
	}

}
