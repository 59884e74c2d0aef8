/*
 * Declares the store of LogEnter login records. A record is saved, then kept active by session id
 * and user id with a last-active time. It is closed by record ids, session ids or user ids, or in
 * bulk by updateOverActive with a cut-off Date. Lookups go by record id, by online session, by
 * user, by all online users, or through a filtered paged search.
 */
package com.lordavex.pure.service;

import com.lordavex.commons.orm.PagiParam;
import com.lordavex.pure.domain.LogEnter;

import java.util.Date;
import java.util.List;

import org.springframework.dao.DataAccessException;

public interface ILogEnterService {

	public abstract void save(LogEnter logEnter) throws DataAccessException;

	public abstract int active(String sessionId, Long userId,
			Date lastActiveTime) throws DataAccessException;

	/**
	 * The three logout methods take varargs, so a call may pass no ids at all. Record ids and user
	 * ids are both Long, so a swapped call still compiles.
	 */
	public abstract int logoutAll(Long... ids) throws DataAccessException;

	public abstract int logoutBySessionIds(String... ids)
			throws DataAccessException;

	public abstract int logoutByUserIds(Long... ids) throws DataAccessException;

	public abstract int updateOverActive(Date overTime)
			throws DataAccessException;

	public abstract LogEnter get(Long id) throws DataAccessException;

	public abstract LogEnter getOnlineLogBySessionId(String sessionId)
			throws DataAccessException;

	/**
	 * onLine is a boxed Boolean and may be null, unlike the primitive isAsc and exactTotal.
	 */
	public abstract List<LogEnter> findToPage(String loginId, String userName,
			Boolean onLine, Date loginBegin, Date loginEnd, String propertyName,
			boolean isAsc, PagiParam pagiParam, boolean exactTotal)
			throws DataAccessException;

    /**
     * Unlike get, this lookup takes a user id rather than a record id.
     */
    public abstract List<LogEnter> findToLogListByUserId(Long userId)
            throws DataAccessException;

	public abstract List<LogEnter> findAllOnLineUser()
			throws DataAccessException;

}
