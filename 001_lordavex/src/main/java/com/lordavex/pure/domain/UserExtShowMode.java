/*
 * Serializable bean pairing a display-mode code with its description and a sort position.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;

/**   
 * @Description: 展示模板Bean
 */
public class UserExtShowMode  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String showMode;//展示方式
	private String showModeDesc;//展示方式描述
	/**
	 * A primitive int, so an unset position reads as 0.
	 */
	private int ord;//排列顺序
	
	
	public String getShowMode() {
		return showMode;
	}
	public void setShowMode(String showMode) {
		this.showMode = showMode;
	}
	public String getShowModeDesc() {
		return showModeDesc;
	}
	public void setShowModeDesc(String showModeDesc) {
		this.showModeDesc = showModeDesc;
	}
	public int getOrd() {
		return ord;
	}
	public void setOrd(int ord) {
		this.ord = ord;
	}
	
	
}
