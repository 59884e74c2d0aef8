/*
 * Keeps a portal layout record per user: saves it, removes all of a user's records with a bulk HQL
 * delete, and loads a user's record by user id.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.PortalCustomize;
import com.lordavex.pure.service.IPortalCustomizeService;

import org.springframework.dao.DataAccessException;

public class PortalCustomizeServiceImpl implements IPortalCustomizeService {

    protected HibernateDao<PortalCustomize, Long> dao = null;

    protected static final Class<PortalCustomize> clazz = PortalCustomize.class;

    public void save(PortalCustomize portalCustomize) throws DataAccessException {
        dao.save(portalCustomize);
    }

    public void deleteByUserId(Long userId) throws DataAccessException {
        // Runs through dao.update as a bulk statement, deleting every record with that userId
        // without loading them first.
        dao.update(" delete from " + clazz.getName() + "  where userId  = ? ", new Object[] { userId });
    }

    public PortalCustomize getByUserId(Long userId) throws DataAccessException {
        // userId is concatenated into the HQL; uniqueResult returns null when the user has no
        // record and throws if more than one matches, so each user can hold at most one record for
        // this lookup to work.
        return (PortalCustomize) dao.getHSession().createQuery(" from " + clazz.getName() + " where userId=" + userId)
                .uniqueResult();
    }

    public void setHibernateDao(HibernateDao<PortalCustomize, Long> dao) {
        this.dao = dao;
    }

}
