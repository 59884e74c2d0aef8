/*
 * Records login sessions as LogEnter rows and closes them. save fills a missing activeDate with
 * the login date, and active refreshes activeDate for a still-open session. The logout methods and
 * updateOverActive close open rows by copying activeDate into logoutDate, so a closed session ends
 * at its last recorded activity. A row counts as online while logoutDate is null, and the lookup
 * and search methods rely on that.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.LogEnter;
import com.lordavex.pure.service.ILogEnterService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectUpdateSemanticsDataAccessException;
import org.springframework.util.CollectionUtils;

public class LogEnterServiceImpl implements ILogEnterService {

	/**
	 * Injected via setHibernateDao; every method uses it.
	 */
	protected HibernateDao<LogEnter, Long> dao;

	/**
	 * Its fully qualified name is joined into the HQL strings, so those statements name the entity
	 * by class.
	 */
	protected static final Class<LogEnter> clazz = LogEnter.class;

	@Override
	public void save(LogEnter logEnter) throws DataAccessException {
		// A null logEnter skips the default and goes straight to dao.save.
		if (null != logEnter && null == logEnter.getActiveDate()) {
			logEnter.setActiveDate(logEnter.getLoginDate());
		}
		this.dao.save(logEnter);
	}

	@Override
	public int active(String sessionId, Long userId, Date activeDate)
			throws DataAccessException {
		// Sets activeDate to the current time, not to the given date. The given date only selects
		// rows whose stored activeDate is at or after it, and only open rows of that session and
		// user are changed. Returns the number of rows changed, which is 0 for a closed or unknown
		// session.
		return dao.update("update " + clazz.getName() + " set activeDate=? where sessionId=? and user.userId=? and activeDate>=? and logoutDate=null",
						   new Object[] { new Date(), sessionId, userId, activeDate });
	}
	
	@Override
	public int logoutAll(Long... ids) throws DataAccessException {
		// An empty array is refused with an exception. One id uses a positional update, and more
		// ids bind the array as a list for in(...). Either form touches only rows whose logoutDate
		// is still null and returns the count of rows closed.
		int size = ids.length;
		if(size < 1)
			throw new IncorrectUpdateSemanticsDataAccessException("parameter logEnterId is null");
		if(size == 1){
			return dao.update("update " + clazz.getName() + " set logoutDate=activeDate where logEnterId = ? and logoutDate=null", 
							   new Object[] { ids[0] });
		}
		//in (LogEnter_ids)
		return	dao.getHSession().createQuery("update " + clazz.getName() + " set logoutDate=activeDate where logEnterId in( :ids ) and logoutDate=null")
				.setParameterList("ids", ids)
				.executeUpdate();
	}

	@Override
	public int logoutBySessionIds(String... sessionIds)
			throws DataAccessException {
		// Same pattern as logoutAll, keyed by session id.
		int size = sessionIds.length;
		if(size < 1)
			throw new IncorrectUpdateSemanticsDataAccessException("parameter sessionIds is null");
		if(size == 1){
			return dao.update("update " + clazz.getName() + " set logoutDate=activeDate where sessionId = ? and logoutDate=null", 
										new Object[] { sessionIds[0] });
		}
		//in (sessionIds)
		return	dao.getHSession().createQuery("update " + clazz.getName() + " set logoutDate=activeDate where sessionId in( :ids ) and logoutDate=null")
							.setParameterList("ids", sessionIds)
							.executeUpdate();
	}

	@Override
	public int logoutByUserIds(Long... userIds) throws DataAccessException {
		// Same pattern, closing every open session of each given user.
		int size = userIds.length;
		if(size < 1)
			throw new IncorrectUpdateSemanticsDataAccessException("parameter userIds is null");
		if(size == 1){
			return dao.update("update " + clazz.getName() + " set logoutDate=activeDate where user.userId = ? and logoutDate=null", 
							 new Object[] { userIds[0] });
		}
		//in (userIds)
		return	dao.getHSession().createQuery("update " + clazz.getName() + " set logoutDate=activeDate where user.userId in( :ids ) and logoutDate=null")
							.setParameterList("ids", userIds)
							.executeUpdate();
	}

	@Override
	public int updateOverActive(Date maxUnActiveDate) throws DataAccessException {
		// Closes every open row whose last activity is at or before maxUnActiveDate, and returns
		// how many were closed.
		return dao.update("update " + clazz.getName() + " a set a.logoutDate=a.activeDate where a.activeDate<=?  and logoutDate=null",
						   new Object[] { maxUnActiveDate });
	}

	@Override
	public LogEnter get(Long id) throws DataAccessException {
		return dao.get(clazz, id);
	}

	@Override
	public LogEnter getOnlineLogBySessionId(String sessionId)
			throws DataAccessException {
		Query query = dao.getHSession().createQuery(" from " + clazz.getName() + " where sessionId=? and logoutDate=null");
		query.setParameter(0, sessionId);
		List<LogEnter> list = query.list();
		// If several open rows share the session id, the first one the query returns is used; none
		// gives null.
		return CollectionUtils.isEmpty(list) ? null : list.get(0);
	}
	
	@Override
	public List<LogEnter> findToPage(String loginId,String userName, Boolean onLine,
			Date loginBegin, Date loginEnd, String propertyName,
			boolean isAsc, PagiParam pagiParam, boolean exactTotal)
			throws DataAccessException {

		// onLine true keeps open sessions, false keeps closed ones, and null applies no filter.
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		// OnLine
		if (null != onLine) {
			if (onLine)
				criteria.add(Restrictions.isNull("logoutDate"));
			else
				criteria.add(Restrictions.isNotNull("logoutDate"));
		}
		// LoginDate lower bound
		if (null != loginBegin)
			criteria.add(Restrictions.ge("loginDate", loginBegin));
		// LoginDate upper bound
		if (null != loginEnd)
			criteria.add(Restrictions.le("loginDate", loginEnd));
		// User->loginId、usrName
		criteria.createCriteria("user", "user");
		// The user association is joined under the alias "user" on every call, and the
		// user.loginId and user.userName filters depend on that alias; both match as substrings.
		if (StringUtils.isNotBlank(loginId))
			criteria.add(Restrictions.like("user.loginId", '%' + loginId + '%'));
		// userName
		if(StringUtils.isNotBlank(userName))
			criteria.add(Restrictions.like("user.userName", '%' + userName + '%'));
		// When the current user has a tenant id, results are limited to rows of the tenant
		// returned by PureUtils.getTenantId().
		if(StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
		    // 增加租户信息
	        criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
		}
		// exactTotal is passed to the DAO's paging setup, and ordering is added afterwards.
		dao.setTotalPagiParam(criteria, pagiParam, exactTotal);
		// 排序
		if (null != propertyName) {
			if (isAsc)
				criteria.addOrder(Order.asc(propertyName));
			else
				criteria.addOrder(Order.desc(propertyName));
		}
		return criteria.list();
	}

	@Override
	public List<LogEnter> findToLogListByUserId(Long userId) throws DataAccessException {
		// Returns every log of the user, open or closed, newest login first.
		Query query = dao.getHSession().createQuery(" from LogEnter where user.userId=:userId order by loginDate desc");
		query.setParameter("userId", userId);
		return query.list();
	}

	/**  [IOC set/get] ******************/
	public void setHibernateDao(HibernateDao<LogEnter, Long> dao) {
		this.dao = dao;
	}

	/**
	 * 查询所有在线用户
	 */
	@Override
	public List<LogEnter> findAllOnLineUser() throws DataAccessException {
		// Returns one LogEnter per open session, so a user logged in twice appears twice; the
		// tenant limit is the same as in findToPage.
		Criteria criteria = dao.getHSession().createCriteria(clazz);
		criteria.add(Restrictions.isNull("logoutDate"));
		if(StringUtils.isNotBlank(PureUtils.getUser().getTenantId())) {
            // 增加租户信息
            criteria.add(Restrictions.eq("tenantId", PureUtils.getTenantId()));
		}
		return criteria.list();
	}
}
