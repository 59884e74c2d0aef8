/*
 * Keeps login state in two places: the HTTP session holds the logged-in user and the set of URLs
 * it may reach, and login records kept through the injected log service track each session's
 * activity. login writes both and logout clears both. auth, checkActive and checkOverTime read
 * them and can restore a login whose session id was replaced, or drop one that has gone idle.
 * After Spring sets the properties, a daemon thread repeatedly closes the records idle for longer
 * than maxUnActiveMinutes.
 */
package com.lordavex.pure.service.impl;

import com.lordavex.commons.servlet.ServletUtils;
import com.lordavex.pure.PureConstant;
import com.lordavex.pure.PureUtils;
import com.lordavex.pure.SystemConfigProperty;
import com.lordavex.pure.domain.LogEnter;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IAuthentication;
import com.lordavex.pure.service.ILogEnterService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.dao.DataAccessException;

/**
 * <b>function:</b>用于判定页面的权限验证,bean中需注入logEnterService
 */
public class AuthenticationImpl implements IAuthentication, Runnable, InitializingBean {
	protected ILogEnterService logEnterService = null;
	/**
	 * When true, a login first ends every other login record of the same user.
	 */
	protected boolean simpleTerminal = false;
	/**
	 * When true, auth may carry a still-fresh login over from a replaced session id to the new
	 * session.
	 */
	protected boolean reBuildSession = true;
	protected int maxUnActiveMinutes = 30;//最大不活跃时间(默认30分钟)
	protected int checkFrequencyMinutes = 3;//每3分钟扫描一次未活跃的会话
	/**
	 * When true, clearing a session removes every attribute, not only the logged-in user.
	 */
	protected boolean removeAllSession = true;

	@Override
	public User getAuthUser(HttpServletRequest request) {
		// getSession() creates a session when none exists, so a request without one gets a new,
		// empty session and a null user.
		return (User) request.getSession().getAttribute(PureConstant.SESSION_LOGIN_USER);
	}
	
	@Override
	public boolean auth(HttpServletRequest request) {
		
		if (null != request) {
			User user = this.getAuthUser(request);
			if (null != user) {
				return true;
			} else if (reBuildSession) {
				// The id the client sent differs from the current one when the container has
				// issued a new session, for example after the old one expired.
				String oldSessionId = request.getRequestedSessionId();
				String newSessionId = request.getSession().getId();
				if (null != oldSessionId && !newSessionId.equals(oldSessionId)) {
					LogEnter logEnter = logEnterService.getOnlineLogBySessionId(oldSessionId);
					if (null != logEnter) {
						// The old record is closed before the freshness and state checks, so a
						// stale login or a disabled user's login is closed as well.
						this.logout(oldSessionId);
						// The login is restored only when its last activity falls within
						// maxUnActiveMinutes and the user's state is ON. login then writes a fresh
						// record under the new session id.
						if (this.isValidateTime(logEnter.getActiveDate())) {
							user = logEnter.getUser();
							if (null != user && user.getState().byteValue() == PureUtils.State.ON.getKey()) {
								this.login(request, user);
								return true;
							}				
						}
					}
				}
			}
		}
		
		return false;
	}

	@Override
	public void login(HttpServletRequest request, User user) {
		// The password is cleared on the User object itself before the object is stored in the
		// session.
		user.setPassword(null);
		
		if (this.simpleTerminal) {//单终端登录，退出该用户的其他登录
			// This runs before logout(request) and before the new record is saved, so the new
			// record is never closed by it.
			logEnterService.logoutByUserIds(user.getUserId());
		}
		
		// Closes the records of both the current and the requested session id and clears their
		// attributes, so the session holds only the new login.
		this.logout(request);//清空以前的
		HttpSession session = request.getSession();
		
		LogEnter logEnter = new LogEnter(ServletUtils.getRequestIpAddr(request), session.getId(), user, new Date());
		// Activity starts at the login time, so the new record counts as fresh for
		// maxUnActiveMinutes.
		logEnter.setActiveDate(logEnter.getLoginDate());
		logEnter.setTenantId(user.getTenantId());
		logEnterService.save(logEnter);
		
		if (null != request && null != user) {
			session.setAttribute(PureConstant.SESSION_LOGIN_USER, user);
			// The allowed URLs are computed once at login and cached in the session. This class
			// does not recompute them until the next login.
			session.setAttribute(PureConstant.SESSION_LOGIN_USER_AUTH_URLS, authUrls(user));
		}
	}
	
	private Set<String> authUrls(User user){
		Set<String> authUrls = new HashSet<String>();
		List<Resources> authResList = new ArrayList<Resources>();
		
		if (PureUtils.isAdmin(user.getUserId())) {//管理员操作，开放全部权限
			authResList = PureUtils.getResourcesService().findResources(null, null, null, null, null, "ord", true, null);
		} else {
			// A non-admin receives whatever findResCascadeParents returns for their own user id,
			// ordered by ord.
			authResList = PureUtils.getUserPermissionService().findResCascadeParents(user.getUserId(), null,null, null, null, null, user.getUserId(), "ord", true);
		}
		
		if (null != authResList && authResList.size()>0){
			for (Resources res:authResList){
				// Each URL is made full from its app system and that system's context path, and
				// the Set drops duplicates.
				authUrls.add(PureUtils.getFullUrl(res.getAppSystem(), res.getUrl(), res.getAppSystem().getContextPath()));
			}
		}
		
		return authUrls;
	}
	
	@Override
	public boolean loginByLoginId(HttpServletRequest request, String loginId){
		// Logs in by login name alone, without a password. A blank name or an unknown user returns
		// false and leaves the session untouched.
		if (StringUtils.isNotBlank(loginId)) {
			User user = PureUtils.getUserService().getByLoginId(loginId);
			if (null != user) {
				this.login(request, user);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean checkActive(HttpServletRequest request){
		boolean isActive = false;
		
		User user = this.getAuthUser(request);
		if (null != user) {
			// The session counts as active only when the log service returns exactly 1, given the
			// cutoff of now minus maxUnActiveMinutes.
			isActive = (logEnterService.active(request.getSession().getId(), user.getUserId(), this.getMaxUnActiveTime())==1);
			if (!isActive) {//从session中清除
				// Only the session attributes are cleared here. The login record is left to the
				// log service.
				this.removeSessionAttribute(request.getSession());
			}
		}
		
		return isActive;
	}
	
	@Override
	public boolean checkOverTime(HttpServletRequest request){
		boolean isInTime = false;
		
		User user = this.getAuthUser(request);
		if (null != user) {
			HttpSession session = request.getSession();
			LogEnter logEnter = logEnterService.getOnlineLogBySessionId(session.getId());
			// A missing record, or one whose last activity is older than maxUnActiveMinutes,
			// counts as timed out.
			isInTime = (null != logEnter && this.isValidateTime(logEnter.getActiveDate()));
			if (!isInTime) {//超时将从log和session中清除
				this.logout(request);
			}
		}
		
		return isInTime;
	}
		
	@Override
	public void logout(HttpServletRequest request) {
		if (null != request) {
			HttpSession session = request.getSession();
			//清除log
			this.logout(session.getId());
			// A differing requested id belongs to a session the container replaced, so its record
			// is closed too.
			if (null != request.getRequestedSessionId() && !request.getRequestedSessionId().equals(session.getId())) {
				this.logout(request.getRequestedSessionId());
			}
			//清除session
			this.removeSessionAttribute(session);
		}
	}
	
	@Override
	public void logout(String sessionId) {
		logEnterService.logoutBySessionIds(sessionId);
	}

	@Override
	public int logoutOverUnActive() throws DataAccessException {
		// Closes, in one call, the records whose activity is older than the cutoff, and returns
		// the count from the log service.
		return logEnterService.updateOverActive(this.getMaxUnActiveTime());
	}

	protected Date getMaxUnActiveTime(){
		Calendar cal = Calendar.getInstance();
		// With maxUnActiveMinutes at 30 and a current time of 10:00, the cutoff is 09:30.
		cal.add(Calendar.MINUTE, -1 * this.maxUnActiveMinutes);
		return cal.getTime();
	}
	
	protected boolean isValidateTime(Date date){
		if (null != date) {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, -1 * this.maxUnActiveMinutes);
			// The comparison is strict: a date exactly at the cutoff counts as expired, and a null
			// date always fails.
			return date.after(cal.getTime());
		}
		return false;
	}
	
	protected void removeSessionAttribute(HttpSession session){
		session.removeAttribute(PureConstant.SESSION_LOGIN_USER);
		if (removeAllSession){
			Enumeration<String> attributeNames = session.getAttributeNames();
		    while (attributeNames.hasMoreElements()) {
		        session.removeAttribute((attributeNames.nextElement()));
		    }
		}
	}
	
	@Override
	public void run() {
		// Runs until interrupted. A RuntimeException from one sweep is printed, and the loop goes
		// on to the next wait.
		while (true) {
			try {
				this.logoutOverUnActive();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			try {
				// With checkFrequencyMinutes at 3, each wait is 180000 ms. The field is read on
				// every pass, so a later setter call changes the next wait.
				Thread.sleep(this.checkFrequencyMinutes * 60 * 1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Spring calls this once the bean's properties are set, so the sweep starts with the
		// configured interval and timeout. The daemon flag keeps this thread from holding the JVM
		// open at shutdown.
		Thread thread = new Thread(this, this.getClass().toString()); 
		thread.setDaemon(true);
		thread.start();
	}

//~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ setter ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~	
	
	public void setCheckFrequencyMinutes(int checkFrequencyMinutes) {
		// A value of zero or below is ignored, and the current interval is kept.
		if (checkFrequencyMinutes>0){
			this.checkFrequencyMinutes = checkFrequencyMinutes;
		}
	}

	public void setLogEnterService(ILogEnterService logEnterService) {
		this.logEnterService = logEnterService;
	}

	public void setSimpleTerminal(boolean simpleTerminal) {
		this.simpleTerminal = simpleTerminal;
	}

	public boolean isSimpleTerminal() {
		return simpleTerminal;
	}

	public void setReBuildSession(boolean reBuildSession) {
		this.reBuildSession = reBuildSession;
	}

	public void setRemoveAllSession(boolean removeAllSession) {
		this.removeAllSession = removeAllSession;
	}

	public void setMaxUnActiveMinutes(int maxUnActiveMinutes) {
		// A value of zero or below is ignored, and the current timeout is kept.
		if (maxUnActiveMinutes>0){
			this.maxUnActiveMinutes = maxUnActiveMinutes;
		}
	}

	@Override
	public boolean isLoginLocked(Date loginDate) throws DataAccessException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(loginDate);
		// The login is locked while now is before loginDate plus LOCK_MINUTES. With 5 minutes, a
		// loginDate of 10:00 stays locked until 10:05 and is free from then on.
		cal.add(Calendar.MINUTE, SystemConfigProperty.LOCK_MINUTES);//锁定时长
		return new Date().before(cal.getTime());
	}

}
