/*
 * Declares management of UserExtConf records keyed by String ids. It covers CRUD, lookup by parent
 * id, a paged search by code, name and tenant, and listings for all, per tenant, or for users. It
 * also returns candidate data as raw Maps for a config, its children, or one node value.
 */
package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.UserExtConf;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public interface IUserExtConfService {

	public void save(UserExtConf userExtConf) throws DataAccessException;

	public void update(UserExtConf userExtConf) throws DataAccessException;

	public int deleteAll(String... ids) throws DataAccessException;

	public UserExtConf get(String id) throws DataAccessException;

	/**
	 * Declares no DataAccessException, unlike get; it returns a single UserExtConf for the parent
	 * id.
	 */
	public UserExtConf getByParentId(String parentId);

	public List<UserExtConf> findToPage(String extCode, String extName,
			String tenantId, String ordBy,
			boolean isAsc, PagiParam pagiParam) throws DataAccessException;

	public List<UserExtConf> findAll() throws DataAccessException;

	public List<UserExtConf> findExtConfByTenantId(String tenantId) throws DataAccessException;

	public List<UserExtConf> findUserAllExtConf() throws DataAccessException;

	/**
	 * Rows come back as raw Maps, so callers must know the keys.
	 */
	@SuppressWarnings("rawtypes")
	public List<Map> getExtCandidates(UserExtConf userExtConf) throws DataAccessException;

	/**
	 * Takes a parent id and a flag as well as the config.
	 */
	public List<Map> getChildrenExtCandidates(UserExtConf userExtConf,
			String parentId, String flag) throws DataAccessException;

	/**
	 * Returns a single raw Map for one node value instead of a list.
	 */
	public Map getExtDataByValue(UserExtConf userExtConf, String nodeValue) throws DataAccessException;

	/**
	 * showMode and extCode are Strings, not enums or booleans.
	 */
	public List<UserExtConf> getUserExtConfByShowMode(String showMode, String extCode) throws DataAccessException;

}
