/*
 * Exercises the pure helpers without a server: building resource, role and org trees from flat
 * lists, the password expiry check and full URL building. Each tree test hands in an unordered
 * list, checks the returned root and its children, and checks that a list without the named root
 * gives null.
 */
package com.lordavex.pure;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

import com.lordavex.pure.domain.AppSystem;
import com.lordavex.pure.domain.Org;
import com.lordavex.pure.domain.Resources;
import com.lordavex.pure.domain.Role;
import com.lordavex.pure.service.impl.OrgServiceImpl;

/**
 * The tree building and the password and URL rules that need no server.
 */
public class PermissionTreeUtilsTest extends TestCase {

	public void testResourcesTreeHangsChildrenUnderTheirParents() {
		Resources root = resources("root", "0");
		Resources menu = resources("menu", "root");
		Resources item = resources("item", "menu");
		// Its parent is not in the list, so it must end up under no node.
		Resources stray = resources("stray", "missing");
		// The list is out of order, children before parents, so the linking cannot depend on
		// order.
		Resources tree = PermissionTreeUtils.treeDataResources(1L, Arrays.asList(item, stray, menu, root), "root");
		assertSame(root, tree);
		assertEquals(Arrays.asList(menu), root.getChildren());
		assertEquals(Arrays.asList(item), menu.getChildren());
		// Without the root id in the list the result is null, not an orphan subtree.
		assertNull(PermissionTreeUtils.treeDataResources(1L, Arrays.asList(menu), "root"));
	}

	public void testRoleTreeKeepsThePathToGrantedRolesAndTheirChildren() {
		Role root = role("root", null);
		Role a = role("a", "root");
		Role b = role("b", "a");
		Role c = role("c", "b");
		Role other = role("other", "root");
		// b goes in the second list and c in the third; the asserts show what each list does.
		Role tree = PermissionTreeUtils.treelizeRole(Arrays.asList(root, a, b, c, other), Arrays.asList("b"),
				Arrays.asList("c"), "root");
		assertSame(root, tree);
		// a is only on the path from the root to b, so it is kept but marked FALSE.
		assertEquals(Boolean.FALSE, a.hasPermission());
		assertEquals(Boolean.TRUE, b.hasPermission());
		assertEquals(Boolean.TRUE, c.hasPermission());
		// other lies on no path to b or c, so its flag stays null and it is not hung under the
		// root.
		assertNull("untouched roles are left out", other.hasPermission());
		assertEquals(Arrays.asList(a), root.getChildren());
		assertTrue(c.isChecked());
	}

	public void testOrgTree() {
		Org root = new Org("root", "root", "0", "/root", 1L);
		Org child = new Org("c", "child", "root", "/root/c", 1L);
		assertSame(root, new OrgServiceImpl().treelizeOrg(Arrays.asList(child, root), "root"));
		assertEquals(Arrays.asList(child), root.getChildren());
		assertNull(new OrgServiceImpl().treelizeOrg(Arrays.asList(child), "root"));
	}

	public void testPasswordValidity() {
		Calendar cal = Calendar.getInstance();
		// A change date two days back sits between the one-day and one-week limits named in the
		// messages.
		cal.add(Calendar.DAY_OF_MONTH, -2);
		Date twoDaysAgo = cal.getTime();
		// Code 0 is labelled never expires, so any age passes.
		assertTrue("never expires", PureUtils.isPwdValid(twoDaysAgo, 0));
		assertTrue("a week", PureUtils.isPwdValid(twoDaysAgo, 3));
		assertFalse("a day", PureUtils.isPwdValid(twoDaysAgo, 4));
		// A code the helper does not know fails even for a password changed just now.
		assertFalse("unknown code", PureUtils.isPwdValid(new Date(), 9));
	}

	public void testFullUrl() {
		AppSystem app = new AppSystem("APP");
		app.setServerHost("http://host");
		// The URL is trimmed of spaces, and the given default context is used because the app has
		// no context path.
		assertEquals("http://host/default/x.action", PureUtils.getFullUrl(app, " /x.action ", "/default"));
		app.setContextPath("/app");
		// Once the app has its own context path, it replaces the default.
		assertEquals("http://host/app/x.action", PureUtils.getFullUrl(app, "/x.action", "/default"));
		// An absolute URL is returned unchanged, even with an upper-case scheme.
		assertEquals("HTTP://other/y", PureUtils.getFullUrl(app, "HTTP://other/y", "/default"));
		// With no app the relative URL comes back as given.
		assertEquals("/x.action", PureUtils.getFullUrl(null, "/x.action", "/default"));
	}

	private static Resources resources(String id, String parentId) {
		Resources res = new Resources();
		res.setResourcesId(id);
		res.setParentId(parentId);
		return res;
	}

	private static Role role(String id, String parentId) {
		Role role = new Role(id);
		role.setParentId(parentId);
		return role;
	}
}
