/*
 * Logs in a user granted only READ on customPortal, then the admin, and runs one request after
 * each login. That lets shows() build each tag's page context from a request bound to that
 * session. The tag's start result then decides whether its body shows.
 */
package com.lordavex.pure;

import javax.servlet.jsp.tagext.Tag;

import org.springframework.mock.web.MockPageContext;

import com.lordavex.pure.tags.views.jsp.AdminTag;
import com.lordavex.pure.tags.views.jsp.AuthTag;
import com.lordavex.pure.tags.views.jsp.NotAdminTag;

/**
 * The tags auth, admin and notAdmin show their body by the user's rights.
 */
public class PureTagTest extends PureTestCase {

	public void testTagsFollowTheUsersRights() throws Exception {
		String loginId = "tag" + System.nanoTime();
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'customPortal', 'READ')", newUser(loginId));
		login(loginId, "pw");
		run("/pure/Dispatch.action");
		assertTrue(shows(auth("customPortal", "READ")));
		assertFalse("no CREATE: the create button is hidden", shows(auth("customPortal", "CREATE")));
		// Only customPortal is granted here, so the test expects a list joined with || to show
		// when the user holds the right on one of its ids.
		assertTrue(shows(auth("users||customPortal", "READ")));
		assertFalse(shows(new AdminTag()));
		assertTrue(shows(new NotAdminTag()));

		session = new org.springframework.mock.web.MockHttpSession(servletContext);
		login("admin", "admin");
		run("/pure/Dispatch.action");
		assertTrue(shows(auth("customPortal", "CREATE")));
		assertTrue(shows(new AdminTag()));
		assertFalse(shows(new NotAdminTag()));
	}

	private static AuthTag auth(String resourcesId, String optType) {
		AuthTag tag = new AuthTag();
		tag.setResourcesId(resourcesId);
		tag.setOptType(optType);
		return tag;
	}

	private boolean shows(Tag tag) throws Exception {
		tag.setPageContext(new MockPageContext(servletContext, request, response));
		// The body counts as shown only when doStartTag answers EVAL_BODY_INCLUDE; doEndTag then
		// closes the tag as a JSP page would.
		boolean shows = tag.doStartTag() == Tag.EVAL_BODY_INCLUDE;
		tag.doEndTag();
		return shows;
	}
}
