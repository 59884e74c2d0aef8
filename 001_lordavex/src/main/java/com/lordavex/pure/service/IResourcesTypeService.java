/*
 * Declares CRUD for ResourcesType records keyed by Long ids. It also has listings sorted by a
 * named field, and two getters that return Long ids for the system menu and tab menu types.
 */
package com.lordavex.pure.service;

import com.lordavex.pure.domain.ResourcesType;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IResourcesTypeService {

	public void save(ResourcesType resourcesType) throws DataAccessException;

	public void update(ResourcesType resourcesType) throws DataAccessException;

	/**
	 * Ids are Long here, while most other services in this package take String ids.
	 */
	public int deleteAll(Long... ids) throws DataAccessException;

	public ResourcesType get(Long id) throws DataAccessException;

	public List<ResourcesType> findAll(String orderByField, boolean isAsc)
			throws DataAccessException;

	public Long getSysMenuId();

	public Long getTabMenuId();

	/**
	 * resourcesTypeId is a boxed Long; ordBy and isAsc set the ordering.
	 */
	public List<ResourcesType> findAllNotResourcesType(Long resourcesTypeId, String ordBy,
			boolean isAsc) throws DataAccessException;

}
