package com.lordavex.pure;

import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The resource tree page and its JSON jobs: create with the id check, tree levels, edit, move, delete.
 */
public class ResourcesTest extends PureTestCase {

	public void testTreeCreateEditMoveDelete() throws Exception {
		String a = "resA" + System.nanoTime(), b = "resB" + System.nanoTime();
		login("admin", "admin");
		MockHttpServletResponse page = run("/pure/Resources.action");
		assertEquals("/WEB-INF/view/resources/index.jsp", page.getForwardedUrl());
		assertNull("the page is forwarded to, not included after the tree JSON", page.getIncludedUrl());

		assertTrue(run("/pure/Resources!validResourcesId.action", "id", "sys").getContentAsString().contains("\"success\":false"));
		assertTrue(run("/pure/Resources!validResourcesId.action", "id", a).getContentAsString().contains("\"success\":true"));

		create(a, "root");
		String answer = create(b, a);
		assertTrue(answer, answer.contains("\"success\":true"));
		// the path of a node below the second level is built from its parent's path
		assertEquals("/root/" + a + "/" + b, path(b));
		assertEquals(2, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_RESOURCES_OPT_REL WHERE RESOURCES_ID = ?", Integer.class, b).intValue());

		String level = run("/pure/Resources!getTreeData.action", "rootId", a).getContentAsString();
		assertTrue(level, level.contains("\"id\":\"" + b + "\"") && level.contains("\"optType\":\"UPDATE\""));

		run("/pure/Resources!doUpdate.action", "resources.resourcesId", b, "resources.parentId", a, "resources.path", path(b),
				"resources.resourcesName", "renamed", "resources.appSystem.appSystemId", "PURE",
				"resources.resourcesType.resourcesTypeId", "1", "optTypes", "READ");
		assertEquals("renamed", jdbc().queryForObject("SELECT RESOURCES_NAME FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", String.class, b));

		assertTrue(run("/pure/Resources!doMove.action", "resources.resourcesId", b, "resources.parentId", "sys").getContentAsString().contains("\"success\":true"));
		assertEquals("/root/sys/" + b, path(b));

		assertEquals("{\"success\":true}", run("/pure/Resources!delete.action", "id", b).getContentAsString());
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", Integer.class, b).intValue());
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_RESOURCES_OPT_REL WHERE RESOURCES_ID = ?", Integer.class, b).intValue());
	}

	private String create(String id, String parentId) throws Exception {
		return run("/pure/Resources!doCreate.action", "resources.resourcesId", id, "resources.parentId", parentId,
				"resources.resourcesName", id, "resources.appSystem.appSystemId", "PURE",
				"resources.resourcesType.resourcesTypeId", "1", "optTypes", "READ", "optTypes", "UPDATE").getContentAsString();
	}

	private String path(String id) {
		return jdbc().queryForObject("SELECT PATH FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", String.class, id);
	}
}
