/*
 * Writes PasswordLog records through the injected dao and reads back a user's newest three with a
 * native SQL query.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.orm.hibernate.HibernateDao;
import com.lordavex.pure.domain.PasswordLog;
import com.lordavex.pure.service.IPasswordLogService;

import java.util.List;

public class PasswordLogServiceImpl implements IPasswordLogService {
	protected HibernateDao<PasswordLog, Long> hibernateDao;
	protected static final Class<PasswordLog> clazz = PasswordLog.class;
	
	@Override
	public void save(PasswordLog passwordlog) {
		hibernateDao.save(passwordlog);
	}

	@Override
	public List<PasswordLog> getNearLog(String userId) {
		// update_date is parsed with to_date so ordering is by time rather than by text; addEntity
		// maps each row to PasswordLog, and setMaxResults(3) keeps only the newest three.
		String sql="select * from PASSWORDLOG t where t.user_id= ? order by to_date(t.update_date,'yyyy-MM-dd HH24:mi:ss') desc";
		return hibernateDao.getHSession().createSQLQuery(sql).addEntity(clazz).setParameter(0, userId).setMaxResults(3).list();
	}
	
	
	public HibernateDao<PasswordLog, Long> getHibernateDao() {
		return hibernateDao;
	}

	public void setHibernateDao(HibernateDao<PasswordLog, Long> hibernateDao) {
		this.hibernateDao = hibernateDao;
	}

}
