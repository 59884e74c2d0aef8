/*
 * Declares Tenant management. It covers save and update, optionally with app system ids, bulk
 * disable and enable by String ids, lookups, and a filtered paged query. It also has getters for a
 * tenant's role root id and org root id.
 */
package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.Tenant;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface ITenantService {

	public String getRoleRootId(String tenantId);

	public String getOrgRootId(String tenantId);

	/**
	 * appSystemIds is varargs, so a tenant can be saved with no app systems named.
	 */
	public void save(Tenant tenant, String... appSystemIds) throws DataAccessException;

	public void update(Tenant tenant, String... appSystemIds) throws DataAccessException;

	/**
	 * Overload with no app system ids; it updates only the Tenant itself.
	 */
	public void update(Tenant tenant) throws DataAccessException;

	/**
	 * disableAll and enableAll both return an int and take String ids as varargs.
	 */
	public int disableAll(String... ids) throws DataAccessException;

	public int enableAll(String... ids) throws DataAccessException;

	public Tenant get(String id) throws DataAccessException;

	public List<Tenant> findAll() throws DataAccessException;

	/**
	 * tenantName and tenantURL are both Strings; state is a boxed Byte.
	 */
	public List<Tenant> findToPage(String tenantId, String tenantName,
			String tenantURL, Byte state, String ordBy, boolean isAsc,
			PagiParam pagiParam) throws DataAccessException;

}
