/*
 * Maintains ResourcesOptRel rows, which pair a resource with an operation type, through the
 * current Hibernate session of the injected DAO. Deletes run as bulk HQL or native SQL statements,
 * either by resource, by resource and operation type, or by application system. Lookups use
 * Criteria queries. setHibernateDao must run before any other method.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.ResourcesOptRel;
import com.lordavex.pure.service.IResourcesOptRelService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class ResourcesOptRelServiceImpl implements IResourcesOptRelService {

    private HibernateDao dao;

    private Class<ResourcesOptRel> clazz = ResourcesOptRel.class;

    @Override
    public void save(ResourcesOptRel rel) {
        this.dao.getHSession().save(rel);
    }

    @Override
    public void delete(ResourcesOptRel rel) {
        this.dao.getHSession().delete(rel);
    }

    /**
     * Null or empty input does nothing. One id is matched with equality and several with an IN
     * list.
     */
    @Override
    public void deleteByResources(String... resourcesId) {
        if (null == resourcesId || resourcesId.length <= 0) {
            return;
        }
        if (resourcesId.length == 1) {
            this.dao.getHSession().createQuery(
                    "delete from " + ResourcesOptRel.class.getName() + " where resources.resourcesId=:resourcesId")
                    .setParameter("resourcesId", resourcesId[0] + "").executeUpdate();
        } else {
            this.dao.getHSession().createQuery(
                    "delete from " + ResourcesOptRel.class.getName() + " where resources.resourcesId in(:resourcesId)")
                    .setParameterList("resourcesId", resourcesId).executeUpdate();
        }
    }

    /**
     * A null or empty optTypes array deletes nothing; it does not fall back to deleting every
     * relation of the resource.
     */
    @Override
    public void deleteSubOptRelByResource(String resourcesId, String... optTypes) {
        if (null == optTypes || optTypes.length <= 0) {
            return;
        }
        if (optTypes.length == 1) {
            this.dao.getHSession()
                    .createQuery(
                            "delete from " + ResourcesOptRel.class.getName()
                                    + " where resources.resourcesId=:resourcesId and operationType.optType=:optType")
                    .setParameter("resourcesId", resourcesId).setParameter("optType", optTypes[0]).executeUpdate();
        } else {
            this.dao.getHSession()
                    .createQuery(
                            "delete from " + ResourcesOptRel.class.getName()
                                    + " where resources.resourcesId=:resourcesId  and operationType.optType in(:optTypes)")
                    .setParameter("resourcesId", resourcesId).setParameterList("optTypes", optTypes).executeUpdate();
        }
    }

    /**
     * Uses native SQL with table and column names. The EXISTS subquery removes each relation whose
     * resource belongs to one of the given application systems.
     */
    @Override
    public void deleteByAppSystem(String... appSystemIds) {
        if (appSystemIds == null || appSystemIds.length <= 0) return;

        this.dao.getHSession().createSQLQuery(
               "delete from PURE_RESOURCES_OPT_REL t\n" +
               " where exists (select *\n" +
               "          from pure_resources r\n" +
               "         where t.resources_id = r.resources_id\n" +
               "           and r.app_system_id in (:appSystemIds))").setParameterList("appSystemIds", appSystemIds).executeUpdate();
    }

    /**
     * A nested criteria on resources filters by application system. Null or empty input applies no
     * filter and returns every relation.
     */
    @Override
    public List<ResourcesOptRel> findByAppSystem(String... appSystemIds) {
        Criteria criteria = this.dao.getHSession().createCriteria(this.clazz);
        
        if (null != appSystemIds && appSystemIds.length != 0) {
            criteria.createCriteria("resources").add(Restrictions.in("appSystem.appSystemId", appSystemIds));
        }
        
        return criteria.list();
    }

    /**
     * resourcesId must not be null, because its length is read directly. An empty array returns
     * null, not an empty list.
     */
    @Override
    public List<ResourcesOptRel> findByResources(String... resourcesId) {
        Criteria criteria = this.dao.getHSession().createCriteria(this.clazz);
        if (resourcesId.length == 1) {
            criteria.add(Restrictions.eq("resources.resourcesId", resourcesId[0]));
        } else if (resourcesId.length > 1) {
            criteria.add(Restrictions.in("resources.resourcesId", resourcesId));
        } else {
            return null;
        }
        return criteria.list();
    }

    /**
     * Each blank argument drops its filter, so with both blank the result is true whenever any
     * relation exists. Existence is tested by loading the full matching list.
     */
    @Override
    public boolean hasOptType(String resourcesId, String optType) {
        Criteria criteria = this.dao.getHSession().createCriteria(this.clazz);
        if (StringUtils.isNotBlank(resourcesId)) {
            criteria.add(Restrictions.eq("resources.resourcesId", resourcesId));
        }

        if (StringUtils.isNotBlank(optType)) {
            criteria.add(Restrictions.eq("operationType.optType", optType));
        }

        List<ResourcesOptRel> list = criteria.list();

        if (null == list || list.size() == 0) return false;

        return true;
    }

    public void setHibernateDao(HibernateDao dao) {
        this.dao = dao;
    }

}
