/*
 * Checks the login log through the LogEnter actions. Each login of a user leaves a row, and the
 * admin can list logins and online users and force one login out. An idle login is closed by the
 * authentication bean's logoutOverUnActive. Separate MockHttpSession objects stand for separate
 * browsers, so one user can hold two logins at once.
 */
package com.lordavex.pure;

import java.util.List;

import org.springframework.mock.web.MockHttpSession;

import com.lordavex.pure.domain.LogEnter;
import com.lordavex.pure.service.IAuthentication;

/**
 * The login log, the online users, forced logout and the closing of idle logins.
 */
public class LogEnterTest extends PureTestCase {

	public void testLogOnlineAndForcedLogout() throws Exception {
		// Open logins left by earlier tests are closed first, so that only this test's logins
		// count as online.
		jdbc().update("UPDATE PURE_LOG_ENTER SET LOGOUT_DATE = ACTIVE_DATE WHERE LOGOUT_DATE IS NULL"); // other tests' logins
		String loginId = "le" + System.nanoTime();
		newUser(loginId);
		login(loginId, "pw");
		session = new MockHttpSession(servletContext);
		login(loginId, "pw"); // a second login of the same user, newer
		// The second login is the newer one. Its session is kept so the test can check later that
		// forcing out the newest log row ends exactly this session.
		MockHttpSession userSession = (MockHttpSession) session;

		session = new MockHttpSession(servletContext);
		login("admin", "admin");
		assertEquals("/WEB-INF/view/logEnter/list.jsp", target(run("/pure/LogEnter.action", "loginId", loginId)));
		List<LogEnter> log = dataList();
		assertEquals(2, log.size());
		// The listing is ordered newest first, so index 0 holds the higher log id, which is the
		// second login.
		assertTrue("newest login first", log.get(0).getLogEnterId() > log.get(1).getLogEnterId());

		assertEquals("/WEB-INF/view/logEnter/onLine.jsp", target(run("/pure/LogEnter!list.action", "loginId", loginId)));
		assertEquals(2, dataList().size());
		String json = run("/pure/LogEnter!onLine.action").getContentAsString();
		assertTrue(json, json.contains("\"uerName\":\"" + loginId + "\",\"sex\":\"男\""));

		Long newest = log.get(0).getLogEnterId();
		run("/pure/LogEnter!logout.action", "ids", String.valueOf(newest));
		assertNotNull(jdbc().queryForObject("SELECT LOGOUT_DATE FROM PURE_LOG_ENTER WHERE LOG_ENTER_ID = ?", java.util.Date.class, newest));
		// With online set to 1, only logins without a logout date are listed, so one of the two
		// rows remains.
		run("/pure/LogEnter.action", "loginId", loginId, "online", "1");
		assertEquals(1, dataList().size());

		session = userSession;
		assertEquals("the forced-out user's next click", "/WEB-INF/view/noLogin.jsp", target(run("/pure/Frame.action")));
	}

	public void testIdleLoginIsClosed() throws Exception {
		String loginId = "le" + System.nanoTime();
		newUser(loginId);
		login(loginId, "pw");
		String ofUser = " WHERE USER_ID = (SELECT USER_ID FROM PURE_USER WHERE LOGIN_ID = ?)";
		// Backdating only this user's activity by 31 minutes makes his login idle before
		// logoutOverUnActive is called directly.
		jdbc().update("UPDATE PURE_LOG_ENTER SET ACTIVE_DATE = now() - interval '31 minutes'" + ofUser, loginId);
		applicationContext.getBean("authentication", IAuthentication.class).logoutOverUnActive();
		assertEquals(1, count("SELECT count(*) FROM PURE_LOG_ENTER" + ofUser + " AND LOGOUT_DATE IS NOT NULL", loginId));
		// The session the test still holds is no longer accepted once its log row is closed.
		assertEquals("/WEB-INF/view/noLogin.jsp", target(run("/pure/Frame.action")));
	}

	@SuppressWarnings("unchecked")
	private List<LogEnter> dataList() {
		return (List<LogEnter>) value("dataList");
	}
}
