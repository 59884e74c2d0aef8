/*
 * Declares save, update, bulk delete, single and full lookup, and a filtered paged query for
 * AppSystem records keyed by String ids. Each method may throw Spring's unchecked
 * DataAccessException.
 */
package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.AppSystem;

import java.util.List;

import org.springframework.dao.DataAccessException;

public interface IAppSystemService {

	public abstract void save(AppSystem appSystem) throws DataAccessException;

	public abstract void update(AppSystem appSystem) throws DataAccessException;

	public abstract int deleteAll(String... ids) throws DataAccessException;

	public abstract AppSystem get(String id) throws DataAccessException;

	public abstract List<AppSystem> findAll() throws DataAccessException;

	/**
	 * propertyName and isAsc choose the sort, and pagiParam carries the paging.
	 */
	public abstract List<AppSystem> findToPage(String appSystemId, String appSystemName,
			String propertyName, boolean isAsc, PagiParam pagiParam)
			throws DataAccessException;

}
