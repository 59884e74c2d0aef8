/*
 * Drives the custom-portal and portal-layout actions through run, then checks what they did with
 * SQL counts and with values read back from the last action. Each test builds its ids from
 * System.nanoTime so they do not clash with rows other tests leave behind. Users are switched by
 * putting a fresh MockHttpSession in the shared session field, and the old session is kept when
 * the test must go back to it. The save helper stores two components, and find searches the menu
 * tree that Frame.action exposes as resources.
 */
package com.lordavex.pure;

import org.springframework.mock.web.MockHttpSession;

import com.lordavex.pure.domain.Resources;

/**
 * Custom portals (save, edit, its menu resource, personalise, disable, delete) and the portal layout.
 */
public class CustomPortalTest extends PureTestCase {

	public void testSavedPortalIsMenuOfItsCreator() throws Exception {
		String loginId = newUser();
		login(loginId, "pw");
		String id = "cp" + System.nanoTime();
		// The fresh user holds only READ on customPortal, yet the save succeeds. It yields two
		// component rows, one resource row marked CUSTOM_PORTAL with this user as creator, and
		// READ plus UPDATE option rows for it.
		assertEquals("{\"success\":true,\"msg\":\"保存成功\"}", save(id).getContentAsString());
		assertEquals(2, count("SELECT count(*) FROM PURE_CUSTOM_PORTAL_COMPONENT WHERE CUSTOM_PORTAL_BASIC_ID = ?", id));
		assertEquals(1, count("SELECT count(*) FROM PURE_RESOURCES r JOIN PURE_USER u ON u.USER_ID = r.CREATER_ID WHERE r.RESOURCES_ID = ? AND r.FROM_SIGN = 'CUSTOM_PORTAL' AND u.LOGIN_ID = ?", id, loginId));
		assertEquals(2, count("SELECT count(*) FROM PURE_RESOURCES_OPT_REL WHERE RESOURCES_ID = ? AND OPT_TYPE IN ('READ', 'UPDATE')", id));
		// A second save with the same id must be refused.
		assertTrue(save(id).getContentAsString().contains("\"success\":false"));

		run("/pure/Frame.action");
		assertNotNull("the portal is in its creator's menu", find((Resources) value("resources"), id));

		// doUpdate binds the creator from customPortalBasic.creator.userId, so the numeric user id
		// is looked up first.
		Long userId = jdbc().queryForObject("SELECT USER_ID FROM PURE_USER WHERE LOGIN_ID = ?", Long.class, loginId);
		run("/pure/CustomPortal!doUpdate.action", "customPortalBasic.id", id, "customPortalBasic.name", "renamed",
				"customPortalBasic.status", "1", "customPortalBasic.creator.userId", String.valueOf(userId),
				"components", "{\"componentId\":\"m9\",\"title\":\"only\"}");
		// The update sends one component where save sent two, so the count falling from 2 to 1
		// shows that the components are replaced, not added to. The resource name follows the new
		// portal name.
		assertEquals(1, count("SELECT count(*) FROM PURE_CUSTOM_PORTAL_COMPONENT WHERE CUSTOM_PORTAL_BASIC_ID = ?", id));
		assertEquals(1, count("SELECT count(*) FROM PURE_RESOURCES WHERE RESOURCES_ID = ? AND RESOURCES_NAME = 'renamed'", id));
	}

	public void testPersonaliseDisableDelete() throws Exception {
		login("admin", "admin");
		String id = "cp" + System.nanoTime();
		save(id);
		// The admin session is kept so that the admin can disable and delete after the second user
		// is done.
		MockHttpSession adminSession = (MockHttpSession) session;

		session = new MockHttpSession(servletContext);
		login(newUser(), "pw");
		assertEquals("/WEB-INF/view/customPortal/auth.jsp", target(run("/pure/CustomPortal!authPage.action", "customPortalBasic.id", id)));
		// The user has no right of his own on the admin's portal, so the flag is false. After
		// doCustom makes his copy id + "m" with that portal as parent, the same page for the copy
		// turns it true.
		assertEquals(Boolean.FALSE, value("isCustomerAuth"));
		assertTrue(run("/pure/CustomPortal!doCustom.action", "customPortalBasic.id", id + "m", "customPortalBasic.name", "mine",
				"customPortalBasic.portalParentId", id, "components", "{\"componentId\":\"m1\",\"title\":\"a\"}").getContentAsString().contains("\"success\":true"));
		assertEquals(1, count("SELECT count(*) FROM PURE_CUSTOM_PORTAL_BASIC WHERE ID = ? AND PORTAL_PARENT_ID = ?", id + "m", id));
		run("/pure/CustomPortal!authPage.action", "customPortalBasic.id", id + "m");
		assertEquals(Boolean.TRUE, value("isCustomerAuth"));
		// An id already used by the admin's portal is refused, and the count below shows that no
		// user right row was written for it.
		assertTrue(run("/pure/CustomPortal!doCustom.action", "customPortalBasic.id", id, "customPortalBasic.name", "taken",
				"customPortalBasic.portalParentId", id).getContentAsString().contains("\"success\":false"));
		assertEquals("a taken code gives no right on that portal", 0, count("SELECT count(*) FROM PURE_USER_AUTH WHERE RESOURCES_ID = ?", id));

		session = adminSession;
		save(id + "n");
		// ids is sent twice, once per portal, and both rows must end with STATUS 0.
		run("/pure/CustomPortal!doDisable.action", "ids", id, "ids", id + "n");
		assertEquals("each ticked portal", 2, count("SELECT count(*) FROM PURE_CUSTOM_PORTAL_BASIC WHERE ID IN (?, ?) AND STATUS = 0", id, id + "n"));
		run("/pure/CustomPortal.action", "customPortalBasic.id", id);
		// Filtering the list by the id leaves one row, and the total must count that filtered row
		// rather than all portals.
		assertEquals("the total counts the filtered portals", 1, value("pagiParam.totalRowNum"));
		assertEquals("/WEB-INF/view/customPortal/list.jsp", target(run("/pure/CustomPortal!doDelete.action", "ids", id)));
		assertEquals(0, count("SELECT count(*) FROM PURE_CUSTOM_PORTAL_BASIC WHERE ID = ?", id));
		assertEquals(0, count("SELECT count(*) FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", id));
		// Deleting the parent leaves the user's copy in place but clears its PORTAL_PARENT_ID.
		assertEquals(1, count("SELECT count(*) FROM PURE_CUSTOM_PORTAL_BASIC WHERE ID = ? AND PORTAL_PARENT_ID IS NULL", id + "m"));
	}

	public void testMenuNamesEachOwnPortalAfterItsParent() throws Exception {
		String p = "cp" + System.nanoTime();
		login("admin", "admin");
		save(p + "1");
		save(p + "2");
		session = new MockHttpSession(servletContext);
		String loginId = newUser();
		login(loginId, "pw");
		// Direct READ rights on both admin portals let the user make a copy of each: c1 of p1 and
		// c2 of p2.
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) SELECT USER_ID, ?, 'READ' FROM PURE_USER WHERE LOGIN_ID = ?", p + "1", loginId);
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) SELECT USER_ID, ?, 'READ' FROM PURE_USER WHERE LOGIN_ID = ?", p + "2", loginId);
		for (int i = 1; i <= 2; i++) {
			run("/pure/CustomPortal!doCustom.action", "customPortalBasic.id", p + "c" + i, "customPortalBasic.name", "mine",
					"customPortalBasic.portalParentId", p + i, "components", "{\"componentId\":\"m1\",\"title\":\"a\"}");
		}
		// the menu order: parent 1, own 1, own 2, parent 2
		jdbc().update("UPDATE PURE_RESOURCES SET ORD = CASE RESOURCES_ID WHEN ? THEN 1 WHEN ? THEN 2 WHEN ? THEN 3 ELSE 4 END WHERE RESOURCES_ID IN (?, ?, ?, ?)",
				p + "1", p + "c1", p + "c2", p + "1", p + "c1", p + "c2", p + "2");
		run("/pure/Frame.action");
		Resources menu = (Resources) value("resources");
		// c2 was saved as "mine", yet the menu shows it under its parent's name, and p2 itself is
		// left out, even though c2 precedes p2 in ORD.
		assertEquals("portal " + p + "2", find(menu, p + "c2").getResourcesName());
		assertNull(find(menu, p + "2"));
	}

	public void testPortalLayout() throws Exception {
		String module = "mod" + System.nanoTime();
		// A module resource of type 6 under root is inserted directly so that the layout has an
		// entry to place.
		jdbc().update("INSERT INTO PURE_RESOURCES (RESOURCES_ID, RESOURCES_NAME, PARENT_ID, PATH, URL, ORD, APP_SYSTEM_ID, RESOURCES_TYPE_ID, CREATER_ID) VALUES (?, 'module', 'root', ?, '/pure/Dispatch.action', 1, 'PURE', 6, 1)", module, "/root/" + module);
		login("admin", "admin");
		String config = "[{\"id\":\"" + module + "\",\"column\":\"1\",\"ord\":\"1\"}]";
		assertEquals("{\"success\":true}", run("/pure/PortalCustomize!doUpdate.action", "config", config).getContentAsString());
		assertEquals("/WEB-INF/view/portalCustomize/index.jsp", target(run("/pure/PortalCustomize.action")));
		assertEquals(config, value("config"));
		// dataList.{resourcesId} is a projection that collects the resourcesId of each item in
		// dataList, and its string form must include the new module.
		assertTrue(String.valueOf(value("dataList.{resourcesId}")).contains(module));
		// An empty config is answered with success false.
		assertEquals("{\"success\":false}", run("/pure/PortalCustomize!doUpdate.action", "config", "").getContentAsString());
	}

	/**
	 * The components go as two repeated components parameters, each a JSON object. The name
	 * "portal " + id is the name the menu test expects to see on a copy.
	 */
	private org.springframework.mock.web.MockHttpServletResponse save(String id) throws Exception {
		return run("/pure/CustomPortal!doSave.action", "customPortalBasic.id", id, "customPortalBasic.name", "portal " + id,
				"components", "{\"componentId\":\"m1\",\"title\":\"one\"}", "components", "{\"componentId\":\"m2\",\"title\":\"two\"}");
	}

	/**
	 * Searches depth first, a node before its children, and returns the first node whose id
	 * matches, or null. A null children list is treated as empty, so the search stops at leaves.
	 */
	private static Resources find(Resources node, String id) {
		if (id.equals(node.getResourcesId())) {
			return node;
		}
		for (Resources child : null == node.getChildren() ? java.util.Collections.<Resources>emptyList() : node.getChildren()) {
			Resources found = find(child, id);
			if (null != found) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Makes a login id from nanoTime and has the inherited newUser(String) create that user, whom
	 * the tests then log in with "pw". It then grants the user READ on the customPortal resource.
	 */
	private String newUser() {
		String loginId = "cp" + System.nanoTime();
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'customPortal', 'READ')", newUser(loginId));
		return loginId;
	}
}
