/*
 * Serializable bean for one component placed on a custom portal: a numeric key, a component code,
 * a title, eight free string slots and the owning portal. The ext fields carry strings whose
 * meaning this class does not fix.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;

/**   
 * @Description: 自定义门户组件Bean
 */
public class CustomPortalComponent implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id = null; // 主键
	/**
	 * The numeric id identifies this row, while componentId is a separate code string with no link
	 * to the id.
	 */
	private String componentId = null; // 组件编码
	private String title = null; // 组件标题
	private String ext1 = null; // 扩展字段1
	private String ext2 = null; // 扩展字段2
	private String ext3 = null; // 扩展字段3
	private String ext4 = null; // 扩展字段4
	private String ext5 = null; // 扩展字段5
	private String ext6 = null; // 扩展字段6
	private String ext7 = null; // 扩展字段7
	private String ext8 = null; // 扩展字段8
	/**
	 * This is the other end of CustomPortalBasic's component set. Setting only one side leaves the
	 * two objects disagreeing in memory.
	 */
	private CustomPortalBasic customPortalBasic = null; // 所属门户

	public CustomPortalComponent() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getExt5() {
		return ext5;
	}

	public void setExt5(String ext5) {
		this.ext5 = ext5;
	}

	public String getExt6() {
		return ext6;
	}

	public void setExt6(String ext6) {
		this.ext6 = ext6;
	}

	public String getExt7() {
		return ext7;
	}

	public void setExt7(String ext7) {
		this.ext7 = ext7;
	}

	public String getExt8() {
		return ext8;
	}

	public void setExt8(String ext8) {
		this.ext8 = ext8;
	}

	public CustomPortalBasic getCustomPortalBasic() {
		return customPortalBasic;
	}

	public void setCustomPortalBasic(CustomPortalBasic customPortalBasic) {
		this.customPortalBasic = customPortalBasic;
	}
}
