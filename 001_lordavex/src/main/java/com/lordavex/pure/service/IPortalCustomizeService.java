/*
 * Declares save, delete and fetch for a PortalCustomize; delete and fetch are both keyed by the
 * boxed Long user id.
 */
package com.lordavex.pure.service;

import com.lordavex.pure.domain.PortalCustomize;

import org.springframework.dao.DataAccessException;

public interface IPortalCustomizeService {

	public void save(PortalCustomize portalCustomize) throws DataAccessException;

	public void deleteByUserId(Long userId) throws DataAccessException;

	public PortalCustomize getByUserId(Long userId) throws DataAccessException;

}
