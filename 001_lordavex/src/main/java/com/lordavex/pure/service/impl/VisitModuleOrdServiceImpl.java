/*
 * Builds a native SQL report of resources with RESOURCES_TYPE_ID 1, listing each one's app system
 * name, visit count, last visit date and the name of the user behind the latest visit, and returns
 * one page of rows as column-to-value maps. The SQL is assembled in a StringBuilder with optional
 * tenant, resource-name, resource-id and app-system conditions. A count query wraps the unordered
 * SQL to fill pagiParam's total row count, and the main query is then ordered and limited to the
 * current page.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.service.IVisitModuleOrdService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.dao.DataAccessException;

public class VisitModuleOrdServiceImpl implements IVisitModuleOrdService {
    protected HibernateDao hibernateDao;

    @Override
    public List<Map> findToPage(String resourcesId, String resourcesName, String appSystemId,
            String propertyName, boolean isAsc, PagiParam pagiParam, boolean exactTotal)
            throws DataAccessException {

        // LAST_USER_NAME keeps only visits at the resource's latest VISIT_DATE and takes MAX of
        // the user name, so several visits at that same instant still give one name.
        StringBuilder sql = new StringBuilder(
                "SELECT R.RESOURCES_ID,\n"
                        + "       R.RESOURCES_NAME,\n"
                        + "       S.APP_SYSTEM_NAME,\n"
                        + "       (SELECT MAX(T3.USER_NAME)\n"
                        + "          FROM PURE_LOG_VISIT T2\n"
                        + "          JOIN PURE_USER T3\n"
                        + "            ON T2.USER_ID = T3.USER_ID\n"
                        + "         WHERE T2.RESOURCES_ID = R.RESOURCES_ID\n");
        // Tenant conditions are added in three places and all use the one :tenantId parameter
        // bound further down.
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            sql.append("                   AND T2.TENANT_ID = :tenantId");
        }
        sql.append(
                "           AND T2.VISIT_DATE =\n"
                        + "               (SELECT MAX(A.VISIT_DATE)\n"
                        + "                  FROM PURE_LOG_VISIT A\n"
                        + "                 WHERE A.RESOURCES_ID = T2.RESOURCES_ID\n");
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            sql.append("                   AND A.TENANT_ID = :tenantId");
        }
        sql.append(
                ")) LAST_USER_NAME,\n"
                        + "       T1.LAST_VISIT_DATE,\n"
                        + "       T1.VISIT_TIMES\n"
                        + "  FROM PURE_RESOURCES R,\n"
                        + "       PURE_APP_SYSTEM S,\n"
                        + "       (SELECT T5.RESOURCES_ID,\n"
                        + "               MAX(T5.VISIT_DATE) LAST_VISIT_DATE,\n"
                        + "               COUNT(1) VISIT_TIMES\n"
                        + "          FROM PURE_LOG_VISIT T5\n");
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            // T1 groups visits per resource; because it is joined on RESOURCES_ID, resources with
            // no visits are left out of the report.
            sql.append("         WHERE T5.TENANT_ID = :tenantId\n");
        }
        sql.append(
                "         group by T5.RESOURCES_ID) T1\n"
                        + " WHERE R.APP_SYSTEM_ID = S.APP_SYSTEM_ID\n"
                        + "   AND T1.RESOURCES_ID = R.RESOURCES_ID\n"
                        + "   AND R.RESOURCES_TYPE_ID = 1\n");
        if (StringUtils.isNotBlank(resourcesName)) {
            sql.append(" AND R.RESOURCES_NAME=:resourcesName ");
        }
        if (StringUtils.isNotBlank(resourcesId)) {
            sql.append(" AND R.RESOURCES_ID=:resourcesId ");
        }
        // "-1" selects resources with no app system and "-2" applies no app-system filter; any
        // other value, null included, is compared to :appSystemId.
        if ("-1".equals(appSystemId)) {
            sql.append(" AND R.APP_SYSTEM_ID IS NULL ");
        } else if (!"-2".equals(appSystemId)) {
            sql.append(" AND R.APP_SYSTEM_ID=:appSystemId ");
        }

        // The count SQL is taken from the builder at this point, before ORDER BY is appended, so
        // later appends do not change it.
        Query count = hibernateDao.getHSession().createSQLQuery(" SELECT COUNT(*) FROM (" + sql + ")");
        // 排序字段直接拼入SQL，只接受列名形式的值
        if (null != propertyName && propertyName.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            if (isAsc) {
                sql.append(" ORDER BY " + propertyName);
            } else {
                sql.append(" ORDER BY " + propertyName + " DESC");
            }
        }
        Query query = hibernateDao.getHSession().createSQLQuery(sql.toString());
        if (StringUtils.isNotBlank(resourcesName)) {
            query.setParameter("resourcesName", resourcesName);
            count.setParameter("resourcesName", resourcesName);
        }
        if (StringUtils.isNotBlank(resourcesId)) {
            query.setParameter("resourcesId", resourcesId);
            count.setParameter("resourcesId", resourcesId);
        }
        // Each binding mirrors a condition added above; every named parameter must be bound on
        // both the count and the page query.
        if (!"-2".equals(appSystemId) && !"-1".equals(appSystemId)) {
            query.setParameter("appSystemId", appSystemId);
            count.setParameter("appSystemId", appSystemId);
        }
        if (StringUtils.isNotBlank(PureUtils.getTenantId())) {
            query.setParameter("tenantId", PureUtils.getTenantId());
            count.setParameter("tenantId", PureUtils.getTenantId());
        }
        // pagiParam must not be null, since it is read here without a check.
        pagiParam.setTotalRowNum(((Number) count.uniqueResult()).intValue());
        // Each row becomes a map keyed by the column aliases, for example RESOURCES_ID and
        // VISIT_TIMES.
        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setMaxResults(pagiParam.getPageSize());
        // Pages start at 1: page 3 with a page size of 20 skips 40 rows and returns at most 20.
        query.setFirstResult((pagiParam.getCurrentPageNum() - 1) * pagiParam.getPageSize());
        return query.list();
    }

    public void setHibernateDao(HibernateDao hibernateDao) {
        this.hibernateDao = hibernateDao;
    }
}
