/*
 * Calls each filter's doFilter directly with mock requests that share the test's session. It then
 * checks whom PureUtils.getUser finds and whether the filter passed the request down the chain.
 * MockFilterChain keeps the request only when called, so a null chain.getRequest() means the
 * filter stopped there.
 */
package com.lordavex.pure.extend.filter;

import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.lordavex.pure.PureTestCase;
import com.lordavex.pure.PureUtils;

/**
 * The sign-on adapters, through the filter, the program's authentication and its user service.
 */
public class SignOnFiltersTest extends PureTestCase {

	public void testOASSOFilter2LogsInTheUserTheHeaderNames() throws Exception {
		MockHttpServletRequest request = newRequest();
		request.addHeader("iv-user", "admin");
		MockFilterChain chain = new MockFilterChain();
		// A header naming an existing user logs that user in and still lets the request go on.
		new OASSOFilter2().doFilter(request, new MockHttpServletResponse(), chain);
		assertEquals("admin", PureUtils.getUser(request).getLoginId());
		assertNotNull(chain.getRequest());

		MockHttpServletRequest anonymous = new MockHttpServletRequest(servletContext);
		chain = new MockFilterChain();
		new OASSOFilter2().doFilter(anonymous, new MockHttpServletResponse(), chain);
		assertNull(PureUtils.getUser(anonymous));
		assertNotNull("goes on to the program's own login", chain.getRequest());
	}

	public void testOASSOFilterForwardsToItsLoginPage() throws Exception {
		MockHttpServletRequest request = newRequest();
		request.addHeader("iv-user", "admin");
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		new OASSOFilter().doFilter(request, response, chain);
		assertEquals("/WEB-INF/view/extend/OALogin.jsp", response.getForwardedUrl());
		// The header's user is set as both the 3rduser and 3rdpass request attributes before the
		// forward.
		assertEquals("admin", request.getAttribute("3rduser"));
		assertEquals("admin", request.getAttribute("3rdpass"));
		assertNotNull(response.getHeader("P3P"));
		assertNull("the chain stops at the forward", chain.getRequest());

		// only the proxy's header names the user, and only an existing account is logged in
		request = newRequest();
		// Given as a parameter, the same name is not read, so nothing is forwarded and the chain
		// goes on.
		request.addParameter("iv-user", "admin");
		response = new MockHttpServletResponse();
		new OASSOFilter().doFilter(request, response, chain = new MockFilterChain());
		assertNull(response.getForwardedUrl());
		assertNotNull(chain.getRequest());
		request = newRequest();
		// An unknown login id lets the request go on down the chain.
		request.addHeader("iv-user", "nobody-here");
		new OASSOFilter().doFilter(request, new MockHttpServletResponse(), chain = new MockFilterChain());
		assertNotNull(chain.getRequest());
	}

	public void testSimulateLoginFilterLogsInAndSwitches() throws Exception {
		newUser("simulated");
		SimulateLoginFilter filter = new SimulateLoginFilter();
		MockFilterConfig config = new MockFilterConfig(servletContext);
		// The loginId init parameter names the user logged in when the request names none.
		config.addInitParameter("loginId", "admin");
		filter.init(config);

		MockHttpServletRequest request = newRequest();
		filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
		assertEquals("admin", PureUtils.getUser(request).getLoginId());

		request = newRequest();
		// A sessionLoginId parameter switches the login to that user, made by newUser above.
		request.addParameter("sessionLoginId", "simulated");
		filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
		assertEquals("simulated", PureUtils.getUser(request).getLoginId());
	}

	/**
	 * Binds the request to the test's session field, the same session that run() uses.
	 */
	private MockHttpServletRequest newRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setSession(session);
		return request;
	}
}
