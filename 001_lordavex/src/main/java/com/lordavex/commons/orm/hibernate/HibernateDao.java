/*
 * Generic DAO helpers on Spring's HibernateDaoSupport that work on the session bound to the
 * current transaction, fetched again through getHSession in each call. Loads, saves, merges and
 * deletes go straight to that session. findToPage builds a Criteria from optional restrictions,
 * lets setTotalPagiParam count the rows and fix the page window, and only then adds ordering and
 * lists the results.
 */
package com.lordavex.commons.orm.hibernate;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import com.lordavex.commons.orm.PagiParam;

/**
 * @Description: 通用的Hibernate DAO，在Spring事务中使用当前Session
 */
public class HibernateDao<T, PK extends Serializable> extends HibernateDaoSupport {

	/**
	 * 当前事务的Session
	 */
	public Session getHSession() {
		// getCurrentSession returns the session bound to the current context, so these methods are
		// meant to run where one is bound, such as inside a Spring transaction.
		return getSessionFactory().getCurrentSession();
	}

	public <X> X execute(HibernateCallback<X> action) throws DataAccessException {
		// Runs the callback through HibernateTemplate, which converts Hibernate exceptions into
		// Spring's DataAccessException types.
		return getHibernateTemplate().execute(action);
	}

	@SuppressWarnings("unchecked")
	public <E> E get(Class<E> clazz, Serializable id) throws DataAccessException {
		// Session.get returns null when no row has that id.
		return (E) getHSession().get(clazz, id);
	}

	public Serializable save(Object entity) throws DataAccessException {
		return getHSession().save(entity);
	}

	public void update(Object entity) throws DataAccessException {
		// merge copies the argument's state onto a persistent instance instead of attaching the
		// argument, so later changes to the passed object are not tracked.
		getHSession().merge(entity);
	}

	/**
	 * 执行HQL的update/delete语句，返回影响的行数
	 */
	public int update(String hql, Object... params) throws DataAccessException {
		Query query = getHSession().createQuery(hql);
		// Positional parameters are bound from index 0 in argument order; a null array binds
		// nothing.
		for (int i = 0; params != null && i < params.length; i++) {
			query.setParameter(i, params[i]);
		}
		return query.executeUpdate();
	}

	public void delete(Object entity) throws DataAccessException {
		getHSession().delete(entity);
	}

	/**
	 * 按主键逐个删除，返回删除的行数
	 */
	public int delete(Class<?> clazz, Serializable[] ids) throws DataAccessException {
		int count = 0;
		for (int i = 0; ids != null && i < ids.length; i++) {
			// Each id is loaded first, so ids with no row are skipped and not counted. For
			// example, ids {1, 2, 3} with row 2 missing returns 2.
			Object entity = getHSession().get(clazz, ids[i]);
			if (null != entity) {
				getHSession().delete(entity);
				count++;
			}
		}
		return count;
	}

	public <E> List<E> findAll(Class<E> clazz, String propertyName, boolean isAsc) throws DataAccessException {
		// Null paging means every row is returned, ordered by propertyName when it is not blank.
		return findToPage(clazz, propertyName, isAsc, null);
	}

	/**
	 * 按条件分页查询；空的条件被跳过，pagiParam为空时不分页，propertyName为空时不排序
	 */
	@SuppressWarnings("unchecked")
	public <E> List<E> findToPage(Class<E> clazz, String propertyName, boolean isAsc, PagiParam pagiParam,
			Criterion... criterions) throws DataAccessException {
		Criteria criteria = getHSession().createCriteria(clazz);
		for (int i = 0; criterions != null && i < criterions.length; i++) {
			// Null entries are skipped, so callers can pass optional restrictions inline.
			if (null != criterions[i]) {
				criteria.add(criterions[i]);
			}
		}
		// Paging is applied before the order is added, as setTotalPagiParam requires, so the count
		// query runs without the ordering.
		setTotalPagiParam(criteria, pagiParam, true);
		if (null != propertyName && propertyName.trim().length() > 0) {
			criteria.addOrder(isAsc ? Order.asc(propertyName) : Order.desc(propertyName));
		}
		return criteria.list();
	}

	/**
	 * 统计总行数写入pagiParam，并按当前页限制查询的范围；pagiParam为空时什么也不做。
	 * 排序须在此之后加入。
	 */
	public void setTotalPagiParam(Criteria criteria, PagiParam pagiParam, boolean exactTotal) {
		if (null == pagiParam) {
			return;
		}
		// The count reuses the same Criteria with a row-count projection, so it counts exactly the
		// rows the restrictions match.
		Number total = (Number) criteria.setProjection(Projections.rowCount()).uniqueResult();
		// Clearing the projection and restoring the root-entity transformer lets the same Criteria
		// return whole entities again; without this, the later list call would return the count.
		criteria.setProjection(null).setResultTransformer(CriteriaSpecification.ROOT_ENTITY);
		pagiParam.setTotalRowNum(null == total ? 0 : total.intValue());
		// A page size of zero or less records only the total and leaves the result range
		// unlimited.
		if (pagiParam.getPageSize() > 0) {
			// A page past the end is pulled back to the last page. For example, 45 rows at 20 per
			// page with page 5 requested becomes page 3, offset 40; with no rows it becomes page
			// 1.
			if (pagiParam.getCurrentPageNum() > pagiParam.getTotalPageNum()) {
				pagiParam.setCurrentPageNum(pagiParam.getTotalPageNum());
			}
			criteria.setFirstResult(pagiParam.getFirstResult());
			criteria.setMaxResults(pagiParam.getPageSize());
		}
	}
}
