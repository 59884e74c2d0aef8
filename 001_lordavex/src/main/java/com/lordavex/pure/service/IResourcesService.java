/*
 * Declares management of Resources records keyed by String ids. It covers plain save and update,
 * variants that also take operation type ids, moving, bulk deletes by resource or app system ids,
 * and lookups. Filtered queries can return a list or a page. Root ids can be fetched overall or
 * for one app system. Most methods declare DataAccessException.
 */
package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.Resources;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IResourcesService {

	public void save(Resources resources) throws DataAccessException;

	/**
	 * The varargs optTypes may be empty, so this form also compiles with no types given.
	 */
	public void save(Resources res, String... optTypes)
			throws DataAccessException;

	public void update(Resources resources) throws DataAccessException;

	public void update(Resources res, String... optTypes)
			throws DataAccessException;

	/**
	 * Declares no DataAccessException, unlike save and update, and returns an int.
	 */
	public int updateMove(String fromId, String toId);

	public int deleteAll(String... ids) throws DataAccessException;

	public int deleteByAppSystemIds(String... ids) throws DataAccessException;

	public Resources get(String id) throws DataAccessException;

	public List<Resources> getList(String... ids) throws DataAccessException;

	public List<Resources> getListByAppSystemId(String appSystemId)
			throws DataAccessException;

	/**
	 * resourcesTypeId and createrId are boxed Longs here, while get and getList take String ids.
	 */
	public List<Resources> findResources(String appSystemId, Long resourcesTypeId,
			String resourcesId, Long createrId, String parentId,
			String sortCol, boolean isAsc) throws DataAccessException;

	/**
	 * Same query as the overload above, with a boxed Byte isTenant filter added.
	 */
	public List<Resources> findResources(String appSystemId, Long resourcesTypeId,
			String resourcesId, Long createrId, String parentId,
			String sortCol, boolean isAsc, Byte isTenant)
			throws DataAccessException;

	/**
	 * Takes no argument, unlike getAppSystemRootId, which takes the app system to look in.
	 */
	public String getRootId();

	public String getAppSystemRootId(String appSystemId);

	/**
	 * Filters by the fields of a Resources bean used as the query parameter.
	 */
	public List<Resources> findToPagi(Resources param, String sortCol,
			boolean isAsc, PagiParam pagiParam) throws DataAccessException;

}
