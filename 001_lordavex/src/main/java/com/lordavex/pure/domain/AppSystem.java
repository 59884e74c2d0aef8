/*
 * Serializable bean describing one application system: a string code as its id, a display name,
 * context path, server host, notes, a delete flag, an update time, a sort order and its tenant.
 * The one-argument constructor builds an instance that carries only the code.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Date;

/**   
 * @Description: 应用系统Bean
 */
public class AppSystem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is a caller-supplied string code rather than a generated number.
	 */
	private String appSystemId = null; // 应用系统ID(编码)
	private String appSystemName = null; // 应用系统名称
	private String contextPath = null; // 应用上下文路径
	private String serverHost = null; // 应用服务器地址
	private String memo = null; // 备注
	/**
	 * Nullable Integer; the class gives no values for it, so a null flag is distinct from any set
	 * value.
	 */
	private Integer deleteFlag = null; // 删除标志
	private Date updateDate = null; // 修改时间
	private Integer ord = null; // 排列顺序

	// 租户的域
	private String tenantId = null; // 租户id

	public AppSystem() {
	}

	public AppSystem(String appSystemId) {
		// Every other field stays null, so the instance identifies a system by code and nothing
		// more.
		this.appSystemId = appSystemId;
	}

	public String getAppSystemId() {
		return appSystemId;
	}

	public void setAppSystemId(String appSystemId) {
		this.appSystemId = appSystemId;
	}

	public String getAppSystemName() {
		return appSystemName;
	}

	public void setAppSystemName(String appSystemName) {
		this.appSystemName = appSystemName;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Integer getOrd() {
		return ord;
	}

	public void setOrd(Integer ord) {
		this.ord = ord;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

}
