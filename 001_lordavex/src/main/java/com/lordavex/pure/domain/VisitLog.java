/*
 * Serializable bean recording one visit: the user, the resource visited, the visit date and the
 * owning tenant.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Date;

/**   
 * @Description: 访问日志Bean
 */
public class VisitLog implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long logVisitId = null; // 主键
	private Resources resources = null; // 资源索引Bean
	private User user = null; // 用户Bean
	private Date visitDate = null; // 访问日期
	
	// 租户的域
	private String tenantId; //租户id
	
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getTenantId() {
		return tenantId;
	}


	public VisitLog() {
		
	}	
	
	/**
	 * Leaves tenantId null. Use the four-argument constructor or setTenantId when the tenant is
	 * known.
	 */
	public VisitLog(User user, Resources resources, Date visitDate) {
		this.resources = resources;
		this.user = user;
		this.visitDate = visitDate;
	}
	
	/**
	 * Same as the three-argument form but also records the tenant. Both forms leave logVisitId
	 * null until it is set.
	 */
	public VisitLog(User user, Resources resources, Date visitDate,String tenantId) {
		this.resources = resources;
		this.user = user;
		this.visitDate = visitDate;
		this.tenantId=tenantId;
	}
	
	
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Long getLogVisitId() {
		return logVisitId;
	}
	public void setLogVisitId(Long logVisitId) {
		this.logVisitId = logVisitId;
	}
	public Resources getResources() {
		return resources;
	}
	public void setResources(Resources resources) {
		this.resources = resources;
	}
	public Date getVisitDate() {
		return visitDate;
	}
	public void setVisitDate(Date visitDate) {
		this.visitDate = visitDate;
	}

}
