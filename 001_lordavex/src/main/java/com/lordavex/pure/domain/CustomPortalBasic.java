/*
 * Serializable bean for a custom portal: a string code as its key, a name, the parent portal's
 * code, an on/off status byte, the creator, timestamps and the set of its components. Each
 * component also points back to its portal, so the set and the back-references describe the same
 * link from both ends.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**   
 * @Description: 自定义门户Bean
 */
public class CustomPortalBasic implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = null; // 门户编码,主键
	private String name = null; // 门户名称
	/**
	 * The parent is held as a code string, not an object, so portals link to their parent by code
	 * only, without loading it.
	 */
	private String portalParentId = null; // 父门户编码
	private Byte status = null; // 状态: 1启用 0停用
	private User creator = null; // 创建人
	private Date createTime = null; // 创建时间
	private Date updateTime = null; // 修改时间
	/**
	 * The field is a Set, so no order is kept and any one component instance is held at most once.
	 */
	private Set<CustomPortalComponent> customPortalComponentList = null; // 门户组件集合

	public CustomPortalBasic() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPortalParentId() {
		return portalParentId;
	}

	public void setPortalParentId(String portalParentId) {
		this.portalParentId = portalParentId;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Set<CustomPortalComponent> getCustomPortalComponentList() {
		return customPortalComponentList;
	}

	public void setCustomPortalComponentList(Set<CustomPortalComponent> customPortalComponentList) {
		this.customPortalComponentList = customPortalComponentList;
	}
}
