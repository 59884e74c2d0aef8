/*
 * Exercises role management and the permission actions, both as admin and as a non-admin. The
 * per-instance tag prefixes every role, user and resource id a test makes. The first user() of a
 * test gets login id tag, so login(tag, "pw") acts as that user. Roles, memberships and grants are
 * written straight by SQL to set up a case and then checked through the actions. node and auth
 * pick one resource and one option out of the tree JSON that the permission pages return.
 */
package com.lordavex.pure;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.mock.web.MockHttpServletResponse;

import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.domain.User;

/**
 * Roles, role members, role and user permissions, the permission query, tab pages and the URL guard.
 */
public class PermissionsTest extends PureTestCase {

	/**
	 * nanoTime in base 36 keeps the prefix short. JUnit 3 makes one instance per test method, so
	 * each test gets its own tag.
	 */
	private final String tag = "p" + Long.toString(System.nanoTime(), 36);

	public void testRoleCreateEditMoveDelete() throws Exception {
		login("admin", "admin");
		String a = tag + "a", b = tag + "b";
		// As the later checks show, validRoleId answers "true" while an id is free and "false"
		// once it is taken.
		assertEquals("true", text(run("/pure/Role!validRoleId.action", "id", a)));
		assertTrue(text(run("/pure/Role!doCreate.action", "role.roleId", a, "role.roleName", "A", "role.parentId", "root", "role.ord", "1")).startsWith("{\"success\":true"));
		run("/pure/Role!doCreate.action", "role.roleId", b, "role.roleName", "B", "role.parentId", a, "role.ord", "2");
		assertEquals("false", text(run("/pure/Role!validRoleId.action", "id", a)));
		assertTrue(text(run("/pure/Role!doUpdate.action", "role.roleId", b, "role.roleName", "B2", "role.parentId", a, "role.ord", "2")).startsWith("{\"success\":true"));
		run("/pure/Role!doMove.action", "role.roleId", b, "role.parentId", "root");
		// After the move, b's parent is root and its name is the updated B2, both read as one
		// joined string.
		assertEquals("root|B2", jdbc().queryForObject("SELECT PARENT_ID || '|' || ROLE_NAME FROM PURE_ROLE WHERE ROLE_ID = ?", String.class, b));
		assertTrue(text(run("/pure/Role!getPerimissionRole.action")).contains("\"roleId\":\"" + b + "\""));

		assertEquals("/WEB-INF/view/role/tree.jsp", target(run("/pure/Role.action")));
		// contains goes by Role.equals, here against a Role built from the id alone.
		assertTrue(((Role) value("top.root")).getChildren().contains(new Role(b)));

		assertEquals("{\"success\":true}", text(run("/pure/Role!delete.action", "id", b)));
		// After the delete, the id is free again.
		assertEquals("true", text(run("/pure/Role!validRoleId.action", "id", b)));
	}

	public void testRoleTreeOfANonAdminShowsHisRolesBelowTheirPath() throws Exception {
		// The tree is root, a, then b below a, plus other under root. The user is a member of b
		// only and may read the roles page.
		String a = role("root"), b = role(a), other = role("root");
		Long userId = user();
		jdbc().update("INSERT INTO PURE_USER_ROLE (USER_ID, ROLE_ID) VALUES (?, ?)", userId, b);
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'roles', 'READ')", userId);
		login(tag, "pw");
		run("/pure/Role.action");
		Role root = (Role) value("top.root");
		assertFalse("an ancestor is shown but not managed", root.hasPermission());
		Role shownA = root.getChildren().get(0);
		assertEquals(a, shownA.getRoleId());
		// a lies on the path down to b and is listed, while other is not on that path, so root
		// shows one child.
		assertEquals(1, root.getChildren().size());
		assertTrue(shownA.getChildren().get(0).hasPermission());
		assertFalse(text(run("/pure/Role!getPerimissionRole.action")).contains(other));
	}

	public void testRoleMembersGrantAndRevoke() throws Exception {
		String r = role("root");
		Long u1 = user(), u2 = user();
		login("admin", "admin");
		assertEquals("/WEB-INF/view/userRole/authorize.jsp",
				target(run("/pure/UserRole!updatePemission.action", "roleId", r, "ids", "" + u1, "ids", "" + u2)));
		// u1 was just added to the role and must not be among the users this page lists.
		assertFalse(ids((List<User>) value("dataList")).contains(u1));
		run("/pure/UserRole!deletePemission.action", "roleId", r, "ids", "" + u2);
		assertEquals("/WEB-INF/view/userRole/list.jsp", target(response));
		// Revoking u2 leaves u1 as the only listed member.
		assertEquals("[" + u1 + "]", ids((List<User>) value("dataList")).toString());
	}

	public void testRoleMembersOncePerUserAndWithinTheOwnOrg() throws Exception {
		String r1 = role("root"), r2 = role("root");
		Long u = user();
		// One multi-row insert puts u into both roles.
		jdbc().update("INSERT INTO PURE_USER_ROLE (USER_ID, ROLE_ID) VALUES (?, ?), (?, ?)", u, r1, u, r2);
		login("admin", "admin");
		run("/pure/UserRole.action", "loginId", tag);
		assertEquals("a user of two roles is listed once", "[" + u + "]", ids((List<User>) value("dataList")).toString());
		assertEquals(1, value("pagiParam.totalRowNum"));

		jdbc().update("INSERT INTO PURE_ORG (ORG_ID, ORG_NAME, PARENT_ID, PATH, ORD) VALUES (?, 'a', 'root', ?, 1), (?, 'b', 'root', ?, 2)",
				tag + "A", "/root/" + tag + "A", tag + "B", "/root/" + tag + "B");
		jdbc().update("UPDATE PURE_USER SET ORG_ID = ? WHERE USER_ID = ?", tag + "A", u);
		// A second user placed in org B becomes the other member of r2 through the insert below.
		jdbc().update("UPDATE PURE_USER SET ORG_ID = ? WHERE USER_ID = ?", tag + "B", user());
		jdbc().update("INSERT INTO PURE_USER_ROLE (USER_ID, ROLE_ID) SELECT USER_ID, ? FROM PURE_USER WHERE ORG_ID = ?", r2, tag + "B");
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'userRole', 'READ')", u);
		login(tag, "pw");
		// u asks for r2's members in org B. The answer holds u, who is in org A, and not B's
		// member, so the query is held to u's own org.
		run("/pure/UserRole.action", "roleId", r2, "orgId", tag + "B");
		assertEquals("another org than his own shows only his own", "[" + u + "]", ids((List<User>) value("dataList")).toString());
	}

	public void testRolePermissionPageAndSaveReplacingTheShownPairs() throws Exception {
		String r = role("root");
		login("admin", "admin");
		MockHttpServletResponse page = run("/pure/RolePermission.action", "roleId", r);
		assertEquals("/WEB-INF/view/rolePermission/tree.jsp", target(page));
		// The page only forwards, so its response body must be empty.
		assertEquals("the page writes no tree JSON before itself", "", text(page));

		// This users-READ pair lies outside the resourcesIds sent below, so the saves must leave
		// it alone.
		jdbc().update("INSERT INTO PURE_ROLE_AUTH (ROLE_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'users', 'READ')", r);
		assertEquals("{\"success\":true,\"msg\":\"修改角色权限成功\"}", text(run("/pure/RolePermission!doUpdate.action", "roleId", r,
				"resourcesData", "[{\"resourcesId\":\"roles\",\"optType\":\"READ\"},{\"resourcesId\":\"roles\",\"optType\":\"UPDATE\"}]",
				"resourcesIds", "roles", "resourcesIds", "userRole")));
		// Both saves name roles and userRole in resourcesIds. The second save replaces the pairs
		// of those two resources with userRole-READ alone, which drops both roles pairs from the
		// first save, while users-READ stays.
		run("/pure/RolePermission!doUpdate.action", "roleId", r, "resourcesData", "[{\"resourcesId\":\"userRole\",\"optType\":\"READ\"}]",
				"resourcesIds", "roles", "resourcesIds", "userRole");
		assertEquals("[userRole-READ, users-READ]", jdbc().queryForList(
				"SELECT RESOURCES_ID || '-' || OPT_TYPE FROM PURE_ROLE_AUTH WHERE ROLE_ID = ? ORDER BY 1", String.class, r).toString());

		// getTreeData with rootId auth returns a JSON array of nodes, each carrying an id and
		// resOpt. isUsed marks the pair the role now holds.
		JSONObject node = node(text(run("/pure/RolePermission!getTreeData.action", "roleId", r, "rootId", "auth")), "userRole");
		assertEquals("READ", node.getJSONArray("resOpt").getJSONObject(0).getString("type"));
		assertTrue(node.getJSONArray("resOpt").getJSONObject(0).getBoolean("isUsed"));
	}

	public void testUserPermissionRolesDirectGrantsAndPreview() throws Exception {
		String r = role("root");
		Long u = user();
		jdbc().update("INSERT INTO PURE_ROLE_AUTH (ROLE_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'roles', 'READ')", r);
		login("admin", "admin");
		assertEquals("/WEB-INF/view/userPermission/tree.jsp", target(run("/pure/UserPermission.action", "userId", "" + u)));
		assertEquals("the page writes no tree JSON before itself", "", text(response));

		// checkedRoleIds gives the user role r, which carries roles-READ, while resourcesData
		// grants userRole-READ directly.
		assertEquals("{\"success\":true,\"msg\":\"授权成功\"}", text(run("/pure/UserPermission!doUpdate.action", "userId", "" + u,
				"checkedRoleIds", r, "resourcesData", "[{\"resourcesId\":\"userRole\",\"optType\":\"READ\"}]",
				"resourcesIds", "roles", "resourcesIds", "userRole")));
		String tree = text(run("/pure/UserPermission!getTreeData.action", "userId", "" + u, "rootId", "auth"));
		// auth is a bit set. By the messages, 1 | 4 = 5 means given by a role and 1 | 8 = 9 means
		// given directly. rolePermission-READ is held neither way and has only bit 1.
		assertEquals("admin may give it, the user has it by a role", 1 | 4, auth(node(tree, "roles"), "READ"));
		assertEquals("admin may give it, the user has it directly", 1 | 8, auth(node(tree, "userRole"), "READ"));
		assertEquals(1, auth(node(tree, "rolePermission"), "READ"));

		// queryRolePermission previews the grants of the ticked roles, and its list starts with
		// the roles resource of r.
		JSONObject preview = JSONObject.fromObject(text(run("/pure/UserPermission!queryRolePermission.action", "checkedRoleIds", r)));
		assertTrue("the answer is JSON with a quoted key", text(response).contains("\"list\":"));
		assertEquals("roles", preview.getJSONArray("list").getJSONObject(0).getString("resourcesId"));
	}

	public void testANonAdminSeesOnlyHisGrantsAndTheUrlGuard() throws Exception {
		String r = role("root");
		Long u = user();
		jdbc().update("INSERT INTO PURE_USER_ROLE (USER_ID, ROLE_ID) VALUES (?, ?)", u, r);
		jdbc().update("INSERT INTO PURE_ROLE_AUTH (ROLE_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'roles', 'READ')", r);
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'userRole', 'READ')", u);
		login(tag, "pw");
		run("/pure/Frame.action");
		// The menu root has a single child, auth, and under it only roles (held by role) and
		// userRole (held directly), in that order.
		Resources auth = ((Resources) value("resources")).getChildren().get(0);
		assertEquals("auth", auth.getResourcesId());
		assertEquals(1, ((Resources) value("resources")).getChildren().size());
		assertEquals("roles", auth.getChildren().get(0).getResourcesId());
		assertEquals("userRole", auth.getChildren().get(1).getResourcesId());
		assertEquals(2, auth.getChildren().size());

		assertEquals("/WEB-INF/view/role/tree.jsp", target(run("/pure/Role.action")));
		assertEquals("/WEB-INF/view/noAuth.jsp", target(run("/pure/RolePermission.action")));
		// A URL stored as no resource's URL is let through. Inserting a resource with that URL
		// denies the same call, and deleting it lets the call through again.
		assertNull("a URL that is no resource passes", target(run("/pure/Role!getPerimissionRole.action")));
		jdbc().update("INSERT INTO PURE_RESOURCES (RESOURCES_ID, PARENT_ID, PATH, URL, APP_SYSTEM_ID, RESOURCES_TYPE_ID) VALUES (?, 'auth', ?, '/pure/Role!getPerimissionRole.action', 'PURE', 1)",
				tag + "u", "/root/auth/" + tag + "u");
		assertEquals("/WEB-INF/view/noAuth.jsp", target(run("/pure/Role!getPerimissionRole.action")));
		jdbc().update("DELETE FROM PURE_RESOURCES WHERE RESOURCES_ID = ?", tag + "u");
		assertNull("no resource any more, it passes again", target(run("/pure/Role!getPerimissionRole.action")));

		// The user may query his own menu, which has two entries.
		JSONArray menu = JSONArray.fromObject(text(run("/pure/PermissionQuery.action", "loginId", tag)));
		assertEquals(2, menu.size());
		assertEquals("another user's menu is not told", "[]", text(run("/pure/PermissionQuery.action", "loginId", "admin")));
		run("/pure/Logout.action");
		assertEquals("nor to someone not logged in", "[]", text(run("/pure/PermissionQuery.action", "loginId", tag)));

		// no seed id begins with another's: 个人信息 alone does not open 用户管理
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'userInfo', 'READ')", u);
		login(tag, "pw");
		assertEquals("/WEB-INF/view/noAuth.jsp", target(run("/pure/User.action")));
	}

	public void testTabPageListsTheReadableTabsOfTheClickedItem() throws Exception {
		String item = tag + "i";
		// item is a menu entry under auth that opens TabPage.action. Below it go two tabs of type
		// 2, with ORD 1 and 2, that open Role.action.
		jdbc().update("INSERT INTO PURE_RESOURCES (RESOURCES_ID, RESOURCES_NAME, PARENT_ID, PATH, URL, ORD, APP_SYSTEM_ID, RESOURCES_TYPE_ID) VALUES (?, 'tabs', 'auth', ?, '/pure/TabPage.action', 9, 'PURE', 1)", item, "/root/auth/" + item);
		for (int i = 1; i <= 2; i++) {
			jdbc().update("INSERT INTO PURE_RESOURCES (RESOURCES_ID, RESOURCES_NAME, PARENT_ID, PATH, URL, ORD, APP_SYSTEM_ID, RESOURCES_TYPE_ID) VALUES (?, 'tab', ?, ?, '/pure/Role.action', ?, 'PURE', 2)", item + i, item, "/root/auth/" + item + "/" + i, i);
		}
		login("admin", "admin");
		assertEquals("/WEB-INF/view/tabPage/tabs.jsp", target(run("/pure/TabPage.action", "__PID", item)));
		// __PID names the clicked item, and admin sees both tabs in ORD order.
		assertEquals("[" + item + "1, " + item + "2]", resIds((List<Resources>) value("dataList")));

		Long u = user();
		// The user may read item and only its second tab, so the tab page lists just item + "2".
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, ?, 'READ'), (?, ?, 'READ')", u, item, u, item + "2");
		login(tag, "pw");
		run("/pure/TabPage.action", "__PID", item);
		assertEquals("[" + item + "2]", resIds((List<Resources>) value("dataList")));
	}

	/** A new role under parentId. */
	private String role(String parentId) {
		// The id appends the current row count to tag, so each call gives a new id while no roles
		// are removed in between. With 40 rows the id is tag + "40", and the next call sees 41 and
		// gives tag + "41". The id doubles as the role name.
		String id = tag + jdbc().queryForObject("SELECT count(*) FROM PURE_ROLE", Long.class);
		jdbc().update("INSERT INTO PURE_ROLE (ROLE_ID, ROLE_NAME, ORD, PARENT_ID) VALUES (?, ?, 1, ?)", id, id, parentId);
		return id;
	}

	/** A new user; the first of a test logs in as tag / pw. */
	private Long user() {
		// The count checks whether login id tag is taken yet, and if so a nanoTime suffix makes a
		// fresh one. The returned value is the user id from newUser.
		return newUser(0 == count("SELECT count(*) FROM PURE_USER WHERE LOGIN_ID = ?", tag) ? tag : tag + System.nanoTime());
	}

	private static String text(MockHttpServletResponse answer) throws Exception {
		return answer.getContentAsString();
	}

	/**
	 * Scans only the top level of the array. A missing id fails the test with the whole JSON in
	 * the message.
	 */
	private static JSONObject node(String tree, String id) {
		JSONArray nodes = JSONArray.fromObject(tree);
		for (int i = 0; i < nodes.size(); i++) {
			if (id.equals(nodes.getJSONObject(i).getString("id"))) {
				return nodes.getJSONObject(i);
			}
		}
		throw new AssertionError(id + " not in " + tree);
	}

	/**
	 * Returns the auth value of the first option of that type. A missing type fails the test with
	 * the node shown.
	 */
	private static int auth(JSONObject node, String optType) {
		JSONArray opts = node.getJSONArray("resOpt");
		for (int i = 0; i < opts.size(); i++) {
			if (optType.equals(opts.getJSONObject(i).getString("type"))) {
				return opts.getJSONObject(i).getInt("auth");
			}
		}
		throw new AssertionError(optType + " not in " + node);
	}

	/**
	 * Keeps list order, so the result can be compared as one string such as "[12]".
	 */
	private static List<Long> ids(List<User> users) {
		List<Long> ids = new java.util.ArrayList<Long>();
		for (User user : users) {
			ids.add(user.getUserId());
		}
		return ids;
	}

	/**
	 * Keeps list order, so two tabs read as "[x1, x2]".
	 */
	private static String resIds(List<Resources> list) {
		List<String> ids = new java.util.ArrayList<String>();
		for (Resources res : list) {
			ids.add(res.getResourcesId());
		}
		return ids.toString();
	}
}
