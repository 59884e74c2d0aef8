/*
 * Records which user visited which resource, and lets those records be searched page by page or
 * deleted by resource or app system. save(User, resourcesId, Date) builds a VisitLog tagged with
 * the current tenant and only offers it to VisitLogRunner.queue, while save(VisitLog) writes
 * straight through the DAO. run, when started on a thread, waits two seconds and then takes
 * entries from this class's own private static queue and saves each one. destroy stops that loop,
 * saves whatever is left in that queue and then sets the queue to null.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.domain.VisitLog;
import com.lordavex.pure.runner.VisitLogRunner;
import com.lordavex.pure.service.IVisitLogService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;

public class VisitLogServiceImpl implements IVisitLogService, InitializingBean, Runnable {

    protected HibernateDao<VisitLog, Long> dao = null;

    protected final static Class<VisitLog> clazz = VisitLog.class;

    protected final static Logger logger = LoggerFactory.getLogger(VisitLogServiceImpl.class);

    @Override
    public void save(User user, String resourcesId, Date date) throws DataAccessException {
        Resources resources = new Resources();
        resources.setResourcesId(resourcesId);
        // The Resources object carries only its id.
        VisitLog logVisit = new VisitLog(user, resources, date);
        logVisit.setTenantId(PureUtils.getTenantId());
        // The entry is only queued here; nothing is written to the database in this call.
        VisitLogRunner.queue.offer(logVisit);
    }

    @Override
    public void save(VisitLog logVisit) throws DataAccessException {
        // Writes immediately on the caller's thread.
        dao.save(logVisit);
    }

    @Override
    public VisitLog get(Long id) throws DataAccessException {
        return dao.get(clazz, id);
    }

    @Override
    public int deleteByAppSystemIds(String... appSystemIds) throws DataAccessException {
        // Deletes visits whose resource belongs to any of the given app systems, through a
        // subquery on Resources; an empty array throws, and a single id uses the positional form.
        int size = appSystemIds.length;
        if (size < 1) {
            throw new IncorrectUpdateSemanticsDataAccessException("parameter appSystemIds is null");
        } else if (size == 1) {
            return dao.update("delete from " + clazz.getName() + " where resources.resourcesId in (select resourcesId from Resources where appSystem.appSystemId =?)", new Object[] { appSystemIds[0] });
        }
        return dao.getHSession().createQuery("delete from " + clazz.getName() + "  where resources.resourcesId in (select resourcesId from Resources where appSystem.appSystemId in( :ids) )").setParameterList("ids", appSystemIds).executeUpdate();
    }

    @Override
    public int deleteByResourcesIds(String... resourcesIds) throws DataAccessException {
        // Same empty, single and many split as deleteByAppSystemIds, matching visits by resource
        // id directly.
        int size = resourcesIds.length;
        if (size < 1) {
            throw new IncorrectUpdateSemanticsDataAccessException("parameter resourcesIds is null");
        } else if (size == 1) {
            return dao.update("delete " + clazz.getName() + " where resources.resourcesId = ? ", new Object[] { resourcesIds[0] });
        }
        return dao.getHSession().createQuery("delete from  " + clazz.getName() + " where resources.resourcesId in( :ids )").setParameterList("ids", resourcesIds).executeUpdate();
    }

    @Override
    public List<VisitLog> findToPage(String loginId, String userName, String appSystemId, String resourcesName, String resourcesId, Date queryBegin, Date queryEnd, String propertyName, boolean isAsc, PagiParam pagiParam, boolean exactTotal) throws DataAccessException {
        Criteria criteria = dao.getHSession().createCriteria(clazz);
        // The user, resources and resources.appSystem joins are always created and are inner
        // joins, so visits whose resource has no app system never appear, even without an
        // appSystemId filter.
        criteria.createCriteria("user", "user");
        if (StringUtils.isNotBlank(loginId)) {
            criteria.add(Restrictions.like("user.loginId", "%" + loginId + "%"));
        }
        if (StringUtils.isNotBlank(userName)) {
            criteria.add(Restrictions.like("user.userName", "%" + userName + "%"));
        }

        criteria.createCriteria("resources", "resources");
        if (StringUtils.isNotBlank(resourcesName)) {
            criteria.add(Restrictions.like("resources.resourcesName", "%" + resourcesName + "%"));
        }
        if (StringUtils.isNotBlank(resourcesId)) {
            // Resource id is a substring match, not an equality test.
            criteria.add(Restrictions.like("resources.resourcesId", "%" + resourcesId + "%"));
        }
        criteria.createCriteria("resources.appSystem", "appSystemAlias");
        // "-1" or blank means no app-system filter.
        if (StringUtils.isNotBlank(appSystemId) && !"-1".equals(appSystemId)) {
            criteria.add(Restrictions.eq("resources.appSystem.appSystemId", appSystemId));
        }
        // Both bounds are inclusive and each is optional.
        if (queryBegin != null) {
            criteria.add(Restrictions.ge("visitDate", queryBegin));
        }
        if (queryEnd != null) {
            criteria.add(Restrictions.le("visitDate", queryEnd));
        }

        // Only users that have a tenant see visits restricted to the current tenant; otherwise
        // visits of all tenants are returned.
        if (StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
        }
        // exactTotal is handed to the DAO's paging helper along with pagiParam.
        dao.setTotalPagiParam(criteria, pagiParam, exactTotal);
        if (null != propertyName) {
            if (isAsc) {
                criteria.addOrder(Order.asc(propertyName));
            } else {
                criteria.addOrder(Order.desc(propertyName));
            }
        }
        return criteria.list();
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            logger.error("visitlog thread Interrupted {}", e);
        }
        // Set to true whatever its previous value; if destroy ran during the sleep, the null check
        // on queue below is what stops the loop.
        loop = true;
        // take() blocks until an entry arrives. loop is checked only between entries, so clearing
        // it does not wake a thread that is blocked in take().
        // destroy() may already have run and emptied queue during the wait above
        while (loop && null != queue) {
            try {
                // An interrupt while blocked here lands in the catch below, is logged, and the
                // loop goes on to the next take.
                VisitLog bean = queue.take();
                persistent(bean);
            } catch (Throwable e) {// 出错时只记录日志，继续处理
                logger.error("visitlog error {}", e);
            }
        }
    }

    /**
     * Saves the remaining entries one at a time; the first failure ends the draining, and the
     * queue is set to null in every case, so later entries are not saved.
     */
    public void destroy() {
        loop = false;
        VisitLog bean = queue.poll();
        try {
            while (bean != null) {
                persistent(bean);
                bean = queue.poll();
            }
        } catch (Throwable e) {// 出错时只记录日志
            logger.error("visitlog error {}", e);
        } finally {
            queue = null;
        }
    }

    public void afterPropertiesSet() throws Exception {
    }

    private void persistent(VisitLog logVisit) {
        dao.save(logVisit);
    }

    /**
     * Static, so every instance and every run thread shares this single queue.
     */
    private static LinkedBlockingQueue<VisitLog> queue = new LinkedBlockingQueue<VisitLog>();
    /**
     * volatile so the change made by destroy is seen by the thread in run.
     */
    private volatile boolean loop = true;

    public void setHibernateDao(HibernateDao<VisitLog, Long> dao) {
        this.dao = dao;
    }
}
