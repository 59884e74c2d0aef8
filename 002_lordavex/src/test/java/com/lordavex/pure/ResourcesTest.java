/*
 * Drives the resource actions through PureTestCase.run, first as admin and then as a tenant's
 * user. It checks their JSON answers and the PURE_RESOURCES and PURE_RESOURCES_OPT_REL rows with
 * JDBC. The steps of the first test build on each other: b is created under a, edited, moved under
 * sys and deleted, so their order must stay.
 */
package com.lordavex.pure;

import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The resource tree page and its JSON jobs: create with the id check, tree levels, edit, move, delete.
 */
public class ResourcesTest extends PureTestCase {

	public void testTreeCreateEditMoveDelete() throws Exception {
		// Resource a and its sibling a+"t" stay in the database after the test, so a nanoTime
		// suffix keeps each run's ids from clashing.
		String a = "resA" + System.nanoTime(), b = "resB" + System.nanoTime();
		login("admin", "admin");
		MockHttpServletResponse page = run("/pure/Resources.action");
		assertEquals("/WEB-INF/view/resources/index.jsp", page.getForwardedUrl());
		assertEquals("the page writes no tree JSON before itself", "", page.getContentAsString());

		// "sys" is an id that already exists, so the check answers false; a fresh id answers true.
		assertTrue(run("/pure/Resources!validResourcesId.action", "id", "sys").getContentAsString().contains("\"success\":false"));
		assertTrue(run("/pure/Resources!validResourcesId.action", "id", a).getContentAsString().contains("\"success\":true"));

		create(a, "root");
		// Posted with tenantId tt to show that the create keeps a tenant given in the request.
		run("/pure/Resources!doCreate.action", "resources.resourcesId", a + "t", "resources.parentId", "root", "resources.resourcesName", "t",
				"resources.appSystem.appSystemId", "PURE", "resources.resourcesType.resourcesTypeId", "1", "resources.tenantId", "tt");
		assertEquals("its tenant is kept", "tt", jdbc().queryForObject("SELECT TENANT_ID FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", String.class, a + "t"));
		String answer = create(b, a);
		assertTrue(answer, answer.contains("\"success\":true"));
		// the path of a node below the second level is built from its parent's path
		assertEquals("/root/" + a + "/" + b, path(b));
		// Two rows, one for each of the READ and UPDATE option types that create() posts.
		assertEquals(2, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_RESOURCES_OPT_REL WHERE RESOURCES_ID = ?", Integer.class, b).intValue());

		// rootId asks for one level, the children of a: here b with its option types.
		String level = run("/pure/Resources!getTreeData.action", "rootId", a).getContentAsString();
		assertTrue(level, level.contains("\"id\":\"" + b + "\"") && level.contains("\"optType\":\"UPDATE\""));

		run("/pure/Resources!doUpdate.action", "resources.resourcesId", b, "resources.parentId", a, "resources.path", path(b),
				"resources.resourcesName", "renamed", "resources.appSystem.appSystemId", "PURE",
				"resources.resourcesType.resourcesTypeId", "1", "optTypes", "READ");
		assertEquals("renamed", jdbc().queryForObject("SELECT RESOURCES_NAME FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", String.class, b));

		assertTrue(run("/pure/Resources!doMove.action", "resources.resourcesId", b, "resources.parentId", "sys").getContentAsString().contains("\"success\":true"));
		// Moving rewrites the path from the new parent, so /root/a/b becomes /root/sys/b.
		assertEquals("/root/sys/" + b, path(b));

		assertEquals("{\"success\":true}", run("/pure/Resources!delete.action", "id", b).getContentAsString());
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", Integer.class, b).intValue());
		// Delete removes the node's option rows as well as the node.
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_RESOURCES_OPT_REL WHERE RESOURCES_ID = ?", Integer.class, b).intValue());
	}

	/** A tenant's user sees his tenant's resources, and their leaf flags are reckoned the same way. */
	public void testTenantUsersTreeLeaves() throws Exception {
		String t = "rt" + System.nanoTime(), top = t + "p";
		jdbc().update("INSERT INTO PURE_TENANT (TENANT_ID, TENANT_NAME, STATE) VALUES (?, 't', 1)", t);
		Long u = newUser(t);
		jdbc().update("UPDATE PURE_USER SET TENANT_ID = ? WHERE USER_ID = ?", t, u);
		// top belongs to tenant t while its child has a NULL tenant; the user gets READ on both.
		jdbc().update("INSERT INTO PURE_RESOURCES (RESOURCES_ID, PARENT_ID, PATH, APP_SYSTEM_ID, RESOURCES_TYPE_ID, TENANT_ID) VALUES (?, 'root', ?, 'PURE', 1, ?), (?, ?, ?, 'PURE', 1, NULL)",
				top, "/root/" + top, t, t + "c", top, "/root/" + top + "/c");
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, ?, 'READ'), (?, ?, 'READ')", u, top, u, t + "c");
		login(t, "pw");
		String tree = run("/pure/Resources!getTreeData.action").getContentAsString();
		// Although a child row exists under top, the test expects top as a leaf and an empty list
		// under it, since the child lies outside the user's tenant.
		assertTrue(tree, tree.contains("\"id\":\"" + top + "\"") && tree.contains("\"leaf\":true"));
		assertEquals("[]", run("/pure/Resources!getTreeData.action", "rootId", top).getContentAsString());
	}

	/**
	 * Posts both READ and UPDATE as optTypes and returns the JSON body of the answer.
	 */
	private String create(String id, String parentId) throws Exception {
		return run("/pure/Resources!doCreate.action", "resources.resourcesId", id, "resources.parentId", parentId,
				"resources.resourcesName", id, "resources.appSystem.appSystemId", "PURE",
				"resources.resourcesType.resourcesTypeId", "1", "optTypes", "READ", "optTypes", "UPDATE").getContentAsString();
	}

	private String path(String id) {
		return jdbc().queryForObject("SELECT PATH FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", String.class, id);
	}
}
