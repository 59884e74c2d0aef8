/*
 * Mutable bean holding one resource's visit statistics: its id and name, the AppSystem it belongs
 * to, how many visits it has, when and by whom it was last visited, and a type code. Each private
 * field is read and written only through a plain getter and setter pair, with no validation or
 * derived values.
 */
package com.lordavex.pure.domain;

import java.util.Date;

/**
 * 模块访问排序
 *
 */
public class VisitModuleOrd {
    private String resourcesId;

    private String resourcesName;

    private AppSystem appSystem;

    /**
     * Boxed Long, so the count stays null until set rather than starting at zero.
     */
    private Long visitTimes;

    private Date lastVisitTime;

    private String lastUserName;
    
    /**
     * Starts at 1 in every new instance, so unlike the other fields it is non-null until the
     * setter replaces it, possibly with null.
     */
    private Byte resourcesType = 1;

    public String getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }

    public String getResourcesName() {
        return resourcesName;
    }

    public void setResourcesName(String resourcesName) {
        this.resourcesName = resourcesName;
    }

    public AppSystem getAppSystem() {
        return appSystem;
    }

    public void setAppSystem(AppSystem appSystem) {
        this.appSystem = appSystem;
    }

    public Long getVisitTimes() {
        return visitTimes;
    }

    public void setVisitTimes(Long visitTimes) {
        this.visitTimes = visitTimes;
    }

    public Date getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(Date lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public String getLastUserName() {
        return lastUserName;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
    }

	public Byte getResourcesType() {
		return resourcesType;
	}

	public void setResourcesType(Byte resourcesType) {
		this.resourcesType = resourcesType;
	}
}
