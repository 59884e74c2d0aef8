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
	 * Overload taking a status, one id and an Object array of ids instead of a bean.
	 */
	public abstract void updateCustomPortalBasic(String statu,String id,
			Object[] ids) throws DataAccessException;

	public abstract void batchUpdateCustomPortalBasic(
			CustomPortalBasic[] customPortalBasics) throws DataAccessException;

	public abstract CustomPortalBasic findCustomPortalBasicById(String id)
			throws DataAccessException;

	public abstract List<CustomPortalBasic> findCustomPortalBasicToPage(
			CustomPortalBasic customPortalBasic, PagiParam pagiParam)
			throws DataAccessException;

	/**
	 * Adds a start time, a portal id, a sort column and a direction to the basic paged query.
	 */
	public abstract List<CustomPortalBasic> findCustomPortalBasicToPage(
			CustomPortalBasic customPortalBasic, PagiParam pagiParam,
			Date starttime, Long portalId, String colname, boolean isAsc)
			throws DataAccessException;

}
