package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.CustomPortalBasic;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * Each change comes in two forms: one bean, or an array of beans.
 */
public interface ICustomPortalService {

	public abstract void saveCustomPortalBasic(
			CustomPortalBasic customPortalBasic) throws DataAccessException;

	public abstract void batchSaveCustomPortalBasic(
			CustomPortalBasic[] customPortalBasics) throws DataAccessException;

	public abstract void deleteCustomPortalBasic(String id)
			throws DataAccessException;

	/**
	 * The array counterpart of deleteCustomPortalBasic.
	 */
	public abstract void batchDeleteCustomPortalBasic(String[] ids)
			throws DataAccessException;

	public abstract void updateCustomPortalBasic(
			CustomPortalBasic customPortalBasic) throws DataAccessException;
	
	/**
	 * Overload taking an id, a property name and an Object array of values instead of a bean.
	 */
	public abstract void updateCustomPortalBasic(String id,String attribute,
			Object[] values) throws DataAccessException;

	public abstract void batchUpdateCustomPortalBasic(
			CustomPortalBasic[] customPortalBasics) throws DataAccessException;

	public abstract CustomPortalBasic findCustomPortalBasicById(String id)
			throws DataAccessException;

	public abstract List<CustomPortalBasic> findCustomPortalBasicToPage(
			CustomPortalBasic customPortalBasic, PagiParam pagiParam)
			throws DataAccessException;

	/**
	 * Adds a create end time, a login user id, a sort property and a direction to the basic paged query.
	 */
	public abstract List<CustomPortalBasic> findCustomPortalBasicToPage(
			CustomPortalBasic customPortalBasic, PagiParam pagiParam,
			Date createEndTime, Long loginUserId, String propertyName, boolean isAsc)
			throws DataAccessException;

}
