package com.lordavex.pure;

import javax.servlet.http.HttpSession;

import org.apache.struts2.StrutsSpringTestCase;
import org.apache.struts2.dispatcher.Dispatcher;
import org.apache.struts2.dispatcher.mapper.ActionMapping;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.util.ValueStack;
import com.opensymphony.xwork2.util.ValueStackFactory;

/**
 * Runs requests through struts.xml, the interceptors, Spring and the test database, as the program joins them.
 * Each request is new; the session goes on between requests of one test.
 */
public abstract class PureTestCase extends StrutsSpringTestCase {

	protected HttpSession session = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		session = new MockHttpSession(servletContext);
	}

	/**
	 * Serves uri (for example "/pure/User!create.action") with the given name/value parameter pairs.
	 */
	protected MockHttpServletResponse run(String uri, String... params) throws Exception {
		request = new MockHttpServletRequest(servletContext, "POST", uri);
		request.setServletPath(uri);
		request.setSession(session);
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		response = new MockHttpServletResponse();
		// a new action context for each request, as the Struts filter makes one, so that no value stack carries over
		ValueStack stack = Dispatcher.getInstance().getContainer().getInstance(ValueStackFactory.class).createValueStack();
		stack.getContext().putAll(Dispatcher.getInstance().createContextMap(request, response, null, servletContext));
		ActionContext.setContext(new ActionContext(stack.getContext()));
		ActionMapping mapping = getActionMapping(request);
		assertNotNull("no action for " + uri, mapping);
		Dispatcher.getInstance().serviceAction(request, response, servletContext, mapping);
		return response;
	}

	/** The JSP or redirect an answer leads to. */
	protected static String target(MockHttpServletResponse answer) {
		return null != answer.getRedirectedUrl() ? answer.getRedirectedUrl() : answer.getForwardedUrl();
	}

	/** The value of an expression on the value stack of the last request. */
	protected Object value(String expression) {
		return ((ValueStack) request.getAttribute("struts.valueStack")).findValue(expression);
	}

	protected MockHttpServletResponse login(String loginId, String password) throws Exception {
		return run("/pure/Login.action", "loginId", loginId, "password", password);
	}

	protected JdbcTemplate jdbc() {
		return new JdbcTemplate(applicationContext.getBean("dataSource", javax.sql.DataSource.class));
	}

	/** A new enabled user in the root org, named as its login id, with the changed password "pw"; returns its id. */
	protected Long newUser(String loginId) {
		jdbc().update("INSERT INTO PURE_USER (LOGIN_ID, PASSWORD, USER_NAME, SEX, STATE, ORG_ID, PWD_STATE, REG_DATE, PWD_UPDATE_DATE, LOCK_LOGIN_TIMES)"
				+ " VALUES (?, 'pw', ?, 1, 1, 'root', 1, now(), now(), 0)", loginId, loginId);
		return jdbc().queryForObject("SELECT USER_ID FROM PURE_USER WHERE LOGIN_ID = ?", Long.class, loginId);
	}

	protected int count(String sql, Object... args) {
		return jdbc().queryForObject(sql, Integer.class, args);
	}
}
