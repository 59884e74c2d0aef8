package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.service.IQueryService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;

public class QueryServiceImpl implements IQueryService {
    
    private HibernateDao dao;

    public void setHibernateDao(HibernateDao dao) {
        this.dao = dao;
    }

    /**
     * Administrators get a named query with no user filter, others get one bound to userId; without
     * a userId the list is empty. parentId is bound only when it is non-blank.
     */
    @Override
    public List getUserResOptAuth(Long userId, String parentId) {
        Query query = null;
        if (userId != null) {
            if (PureUtils.isAdmin(userId)) {
                query = this.dao.getHSession().getNamedQuery("fetchAdminUserAuthCaseOpt");
            } else {
                query = this.dao.getHSession().getNamedQuery("fetchUserAuthCaseOpt");
                query.setParameter("userId", userId);
            }
        } else {
            return new ArrayList();
        }

        if (StringUtils.isNotBlank(parentId)) {
            query.setParameter("parentId", parentId);
        }
        return query.list();
    }

}
