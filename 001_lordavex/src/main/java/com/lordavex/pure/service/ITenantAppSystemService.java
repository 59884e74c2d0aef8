package com.lordavex.pure.service;

import com.lordavex.pure.domain.Tenant;
import com.lordavex.pure.domain.TenantAppSystem;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface ITenantAppSystemService {

	/**
	 * The tenant comes first, followed by zero or more app system ids.
	 */
	public int saveByTenant(Tenant tenant, String... appSystemIds)
			throws DataAccessException;

	/**
	 * 更新租户分配的应用
	 * @param tenant
	 * @param appSystemIds
	 */
	public int saveByTenantRelApp(Tenant tenant, String... appSystemIds)
			throws DataAccessException;

	/**
	 * Declares no DataAccessException, unlike saveByTenant.
	 */
	public int updateByTenant(Tenant tenant, String... appSystemIds);

	public List<TenantAppSystem> getListByTenant(String tenantId)
			throws DataAccessException;

	public int delByTenant(Tenant tenant, String... appSystemIds);

	/**
	 * Deletes only the tenant's links to these app systems, unlike delByTenant, which also removes
	 * the tenant's role and user permissions on them.
	 */
	public int delByTenantRelApp(Tenant tenant, String... appSystemIds);

}
