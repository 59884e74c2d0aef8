/*
 * Manages the organisation tree: each Org stores a parentId and a path built from its ancestors'
 * ids, and subtree queries match on that path prefix. Reads use Hibernate Criteria on the dao's
 * session and, when the current user has a tenant id, are limited to the tenant id from PureUtils.
 * save takes a new id from getRootID and derives the path from the parent, so a parent must be
 * saved before its children. treelizeOrg links a flat list into an in-memory tree.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IOrgService;
import com.lordavex.pure.service.ITenantService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StringType;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

public class OrgServiceImpl implements IOrgService {
    private HibernateDao<Org, String> dao;

    /**
     * Used only by getRootId to find a tenant's root organisation when the user has no org of
     * their own.
     */
    private ITenantService tenantService = null;

    protected static final Class<Org> clazz = Org.class;

    public Org findById(String orgId) {
        return dao.get(clazz, orgId);
    }

    public List<Org> findByParentId(String parentId) {
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        // A blank parentId adds no parent filter, so every org visible to the tenant comes back.
        if (StringUtils.isNotBlank(parentId)) {
            criteria.add(Restrictions.eq("parentId", parentId));
        }
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
        }
        return criteria.list();
    }

    /**
     * Two passes: first index every org by id, then attach each org to its parent when that parent
     * is in the list; orgs whose parent is absent stay detached. Returns the node with rootId, or
     * null if the list is empty or lacks it; e.g. orgs 1, 2 (parent 1) and 3 (parent 2) with
     * rootId 1 give 1 → 2 → 3.
     */
    public Org treelizeOrg(List<Org> orgList, String rootId) {
        if (null != orgList && orgList.size() > 0) {
            Map<String, Org> orgMap = new HashMap<String, Org>();
            for (Org org : orgList) {
                orgMap.put(org.getOrgId(), org);
            }
            String parentId = null;
            Org parentNode = null;
            for (Org org : orgList) {
                parentId = org.getParentId();
                if (StringUtils.isNotBlank(parentId)) {
                    parentNode = orgMap.get(parentId);
                    if (null != parentNode) {
                        parentNode.addChildren(org);
                    }
                }
            }
            return orgMap.get(rootId);
        }
        return null;
    }

    public List<Org> findAllOrg() {
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
        }
        criteria.addOrder(Order.asc("ord"));
        return criteria.list();
    }

    /**
     * Selects the root and every org whose path starts with the root's path, ordered by ord then
     * name; e.g. root path "/1/5" matches "/1/5" and "/1/5/9".
     */
    public List<Org> findTreeById(String rootId) {
        Org org = findById(rootId);
        String path = null;
        if (null != org) {
            path = org.getPath();
        }
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        criteria.add(Restrictions.sqlRestriction("{alias}.PATH like ? ", path + "%", new StringType()));
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
        }
        criteria.addOrder(Order.asc("ord"));
        criteria.addOrder(Order.asc("orgName"));
        return criteria.list();
    }

    public List<Org> findTreeById(String rootId, String dir, int start, String sort, int limit) {
        Org org = findById(rootId);
        String path = null;
        if (null != org) {
            path = org.getPath();
        }
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        criteria.add(Restrictions.sqlRestriction("{alias}.PATH like ? ", path + "%", new StringType()));
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
        }
        // The caller's sort column applies only when dir is exactly "DESC" or "ASC"; ord is always
        // added after it, and start and limit page the result.
        if ("DESC".equals(dir)) {
            criteria.addOrder(Order.desc(sort));
        } else if ("ASC".equals(dir)) {
            criteria.addOrder(Order.asc(sort));
        }
        criteria.addOrder(Order.asc("ord"));
        criteria.setFirstResult(start);
        criteria.setMaxResults(limit);
        return criteria.list();
    }

    /**
     * Falls back in order: the user's own org, then the tenant's root org, then the configured
     * ORG_ROOT_ID when both give a blank id.
     */
    public String getRootId(User user) {
        String rootId = null;
        if (user.getOrg() != null) {
            rootId = user.getOrg().getOrgId();
        } else if (StringUtils.isNotBlank(user.getTenantId())) {
            rootId = tenantService.getOrgRootId(user.getTenantId());
        }
        if (StringUtils.isBlank(rootId)) {
            rootId = SystemConfigProperty.ORG_ROOT_ID;
        }
        return rootId;
    }

    public void save(Org org) throws DataAccessException {
        // Path is the parent's path plus "/" and the new id, so parent path "/1/5" and id 9 give
        // "/1/5/9"; if no parent is found the path is "/9". An org without a tenant takes the
        // current tenant id.
        org.setOrgId(getRootID());
        Org parentOrg = this.findById(org.getParentId());
        String path = parentOrg != null ? parentOrg.getPath() : "";
        org.setPath(path + "/" + org.getOrgId());
        if (StringUtils.isBlank(org.getTenantId())) {
            org.setTenantId(PureUtils.getTenantId());
        }
        dao.save(org);
    }

    public void update(Org org) throws DataAccessException {
        dao.update(org);
    }

    public int deleteAll(String... ids) throws DataAccessException {
        int size = ids.length;
        // An empty id list throws instead of issuing a delete; otherwise the dao's delete result
        // is returned.
        if (size < 1) {
            throw new IncorrectUpdateSemanticsDataAccessException("parameter Ids is null");
        }
        return dao.delete(clazz, ids);
    }

    public void setHibernateDao(HibernateDao<Org, String> dao) {
        this.dao = dao;
    }

    public void setTenantService(ITenantService tenantService) {
        this.tenantService = tenantService;
    }

    // 移动组织机构：更新上级机构和路径
    public int updateMove(String orgId, String parentId, String path) {
        // Updates only this org's own row; descendants keep the paths already stored for them.
        return dao.update("update " + clazz.getName() + " set parentId=?,path=? where orgId  = ? ", new Object[] { parentId, path,
                orgId });
    }

    // tenants' root orgs take their ids from the same counter, so no two orgs get the same id
    public static synchronized String getRootID() {
        // Synchronized on OrgServiceImpl and delegates the id itself to
        // TenantServiceImpl.getRootID.
        return TenantServiceImpl.getRootID();
    }

    /**
     * Returns true when the name is free under the parent, i.e. no other org has that name and
     * parentId. A non-empty id excludes that org, so an edited org does not clash with itself; an
     * empty orgName leaves count at 1 and returns false.
     */
    public boolean findByName(String orgName, String parentId, String id) {
        Long count = 1L;
        String addSql = "select count(*) from Org  where orgName= ?" + " and parentId= ?";
        String sql = addSql + " and orgId!=?";
        if (!orgName.equals("")) {
            if (!"".equals(id)) {
                count = (Long) dao.getHSession().createQuery(sql).setParameter(0, orgName).setParameter(1, parentId)
                        .setParameter(2, id).uniqueResult();
            } else {
                count = (Long) dao.getHSession().createQuery(addSql).setParameter(0, orgName).setParameter(1, parentId)
                        .uniqueResult();
            }
        }
        return count <= 0 ? true : false;
    }

    public List<Org> findByName(Org org, Org orgOfUser) {
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        // The name is matched as a substring of ORG_NAME, and orgOfUser's path limits results to
        // that subtree; ascending path order puts each ancestor ahead of its descendants.
        if (null != org && null != org.getOrgName()) {
            criteria.add(Restrictions.sqlRestriction("{alias}.ORG_NAME like ? ", "%" + org.getOrgName() + "%",
                    new StringType()));
        }
        if (null != orgOfUser && StringUtils.isNotBlank(orgOfUser.getPath())) {
            criteria.add(Restrictions.sqlRestriction("{alias}.PATH like ?", orgOfUser.getPath() + "%", new StringType()));
        }
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
        }
        criteria.addOrder(Order.asc("path"));
        criteria.addOrder(Order.asc("orgName"));
        return criteria.list();
    }

    /**
     * Paged variant of the search above: the same filters, then the optional caller sort as in the
     * paged findTreeById, then ord, then start and limit.
     */
    @Override
    public List<Org> findByName(Org org, Org orgOfUser, String dir, int start, String sort, int limit) {
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        if (null != org && null != org.getOrgName()) {
            criteria.add(Restrictions.sqlRestriction("{alias}.ORG_NAME like ? ", "%" + org.getOrgName() + "%",
                    new StringType()));
        }
        if (null != orgOfUser && StringUtils.isNotBlank(orgOfUser.getPath())) {
            criteria.add(Restrictions.sqlRestriction("{alias}.PATH like ?", orgOfUser.getPath() + "%", new StringType()));
        }
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
        }
        if ("DESC".equals(dir)) {
            criteria.addOrder(Order.desc(sort));
        } else if ("ASC".equals(dir)) {
            criteria.addOrder(Order.asc(sort));
        }
        criteria.addOrder(Order.asc("ord"));
        criteria.setFirstResult(start);
        criteria.setMaxResults(limit);
        return criteria.list();
    }
}
