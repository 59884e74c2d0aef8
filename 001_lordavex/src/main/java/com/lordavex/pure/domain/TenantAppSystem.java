/*
 * Serializable pair linking a tenant id to an application system id, compared by value over both
 * fields.
 */
package com.lordavex.pure.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * 租户的应用系统
 */
public class TenantAppSystem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appSystemId = null;   //应用系统id
    private String tenantId = null;      //租户id


    public TenantAppSystem() {
    }

    public TenantAppSystem(String tenantId, String appSystemId) {
        this.appSystemId = appSystemId;
        this.tenantId = tenantId;
    }

    public String getAppSystemId() {
        return appSystemId;
    }

    public void setAppSystemId(String appSystemId) {
        this.appSystemId = appSystemId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * The bean is its own composite identifier, so equals and hashCode compare both key fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (!(obj instanceof TenantAppSystem)) {
            return false;
        }
        TenantAppSystem other = (TenantAppSystem) obj;
        // Objects.equals treats two nulls as equal, so two instances built with the no-argument
        // constructor compare equal.
        return Objects.equals(tenantId, other.getTenantId()) && Objects.equals(appSystemId, other.getAppSystemId());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping hashCode consistent with equals
        // so instances work as HashMap keys or HashSet members.
        return Objects.hash(tenantId, appSystemId);
    }
}
