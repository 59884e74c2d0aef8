/*
 * Sets up its own app system with one resource that has a READ option, then as admin creates a
 * tenant ticking that app and checks each row the create writes. It then edits the tenant, ticking
 * and unticking systems. Finally it logs in as the tenant's admin around disabling and enabling
 * the tenant. Each step relies on rows and the session login left by the ones before.
 */
package com.lordavex.pure;

import com.lordavex.pure.domain.User;
import com.lordavex.pure.service.IUserService;

/**
 * Tenants: id check, create (root org and role, admin user, app-system grants), edit, enable and disable.
 */
public class TenantTest extends PureTestCase {

	public void testCreateEditDisableEnable() throws Exception {
		String id = "ten" + System.nanoTime(), app = "TAPP" + System.nanoTime(), res = "tres" + System.nanoTime(), admin = id + "adm";
		// The resource and its READ option give the create something to grant, which is checked on
		// the tenant's root role below.
		jdbc().update("INSERT INTO PURE_APP_SYSTEM (APP_SYSTEM_ID, APP_SYSTEM_NAME, ORD) VALUES (?, 'tenant app', 1)", app);
		jdbc().update("INSERT INTO PURE_RESOURCES (RESOURCES_ID, PARENT_ID, PATH, APP_SYSTEM_ID, RESOURCES_TYPE_ID) VALUES (?, 'root', ?, ?, 1)", res, "/root/" + res, app);
		jdbc().update("INSERT INTO PURE_RESOURCES_OPT_REL (RESOURCES_ID, OPT_TYPE) VALUES (?, 'READ')", res);

		login("admin", "admin");
		// The id check answers "true" while the id is free and "false" once the tenant exists.
		assertEquals("true", run("/pure/Tenant!validTenantId.action", "id", id).getContentAsString());
		assertEquals("/WEB-INF/view/tenant/list.jsp", target(run("/pure/Tenant!doCreate.action", "tenant.tenantId", id,
				"tenant.tenantName", "tenant", "tenant.loginId", admin, "tenant.state", "1", "appSystemIds", app)));
		assertEquals("false", run("/pure/Tenant!validTenantId.action", "id", id).getContentAsString());

		// The create generates the root role and the root org; their ids are read back because
		// doUpdate is posted with them.
		String roleRoot = jdbc().queryForObject("SELECT ROLE_ROOT_ID FROM PURE_TENANT WHERE TENANT_ID = ?", String.class, id);
		String orgRoot = jdbc().queryForObject("SELECT ORG_ROOT_ID FROM PURE_TENANT WHERE TENANT_ID = ?", String.class, id);
		assertEquals(id, jdbc().queryForObject("SELECT TENANT_ID FROM PURE_ROLE WHERE ROLE_ID = ?", String.class, roleRoot));
		assertEquals(id, jdbc().queryForObject("SELECT o.TENANT_ID FROM PURE_ORG o, PURE_USER u WHERE o.ORG_ID = u.ORG_ID AND u.LOGIN_ID = ?", String.class, admin));
		// Two rows: the ticked app plus PURE, which the create adds though it was not ticked.
		assertEquals(2, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_TENANT_APP_SYSTEM WHERE TENANT_ID = ? AND APP_SYSTEM_ID IN ('PURE', ?)", Integer.class, id, app).intValue());
		assertEquals(1, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_ROLE_AUTH WHERE ROLE_ID = ? AND RESOURCES_ID = ? AND OPT_TYPE = 'READ'", Integer.class, roleRoot, res).intValue());
		User user = applicationContext.getBean("userService", IUserService.class).getByLoginId(admin);
		// A pwdState of 0 is what sends this admin to the password change page after the login
		// below.
		assertEquals("the new admin must change the default password", Byte.valueOf((byte) 0), user.getPwdState());
		assertEquals(Byte.valueOf((byte) 1), user.getTenantAdmin());
		assertEquals(1, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_USER_ROLE WHERE USER_ID = ? AND ROLE_ID = ?", Integer.class, user.getUserId(), roleRoot).intValue());

		// the edit page checks the tenant's systems; unchecking the app takes its grants away
		assertEquals("/WEB-INF/view/tenant/update.jsp", target(run("/pure/Tenant!update.action", "id", id)));
		// value() reads the update action's list from the value stack of that request.
		assertTrue(((java.util.List<?>) value("appSystemListForTenant")).contains(app));
		// Ticking only PURE unticks app, so its system row and the root role's grant on res are
		// both expected to go.
		run("/pure/Tenant!doUpdate.action", "tenant.tenantId", id, "tenant.tenantName", "renamed", "tenant.loginId", admin,
				"tenant.roleRootId", roleRoot, "tenant.orgRootId", orgRoot, "tenant.state", "1", "appSystemIds", "PURE");
		assertEquals("renamed", jdbc().queryForObject("SELECT TENANT_NAME FROM PURE_TENANT WHERE TENANT_ID = ?", String.class, id));
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_TENANT_APP_SYSTEM WHERE TENANT_ID = ? AND APP_SYSTEM_ID = ?", Integer.class, id, app).intValue());
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_ROLE_AUTH WHERE ROLE_ID = ? AND RESOURCES_ID = ?", Integer.class, roleRoot, res).intValue());
		run("/pure/Tenant!doUpdate.action", "tenant.tenantId", id, "tenant.tenantName", "renamed", "tenant.loginId", admin,
				"tenant.roleRootId", roleRoot, "tenant.orgRootId", orgRoot, "tenant.state", "1", "appSystemIds", "PURE", "appSystemIds", app);
		assertEquals("checked again, granted again", 1, count("SELECT COUNT(*) FROM PURE_ROLE_AUTH WHERE ROLE_ID = ? AND RESOURCES_ID = ?", roleRoot, res));
		// Now app alone is ticked, yet PURE stays, and with it the root role's READ on users.
		run("/pure/Tenant!doUpdate.action", "tenant.tenantId", id, "tenant.tenantName", "renamed", "tenant.loginId", admin,
				"tenant.roleRootId", roleRoot, "tenant.orgRootId", orgRoot, "tenant.state", "1", "appSystemIds", app);
		assertEquals("PURE, kept when not ticked, keeps its grants", 1, count("SELECT COUNT(*) FROM PURE_ROLE_AUTH WHERE ROLE_ID = ? AND RESOURCES_ID = 'users' AND OPT_TYPE = 'READ'", roleRoot));

		// the admin logs in and is sent to change the default password; a disabled tenant's admin is refused
		run("/pure/Logout.action");
		// The new admin logs in with 123456, and the login itself succeeds and lands on Frame.
		assertEquals("/pure/Frame.action", target(login(admin, "123456")));
		assertEquals("/WEB-INF/view/loginFirst.jsp", target(run("/pure/Frame.action")));
		run("/pure/Logout.action");
		login("admin", "admin");
		run("/pure/Tenant!disableAll.action", "ids", id);
		assertEquals(0, jdbc().queryForObject("SELECT STATE FROM PURE_TENANT WHERE TENANT_ID = ?", Integer.class, id).intValue());
		run("/pure/Logout.action");
		// With the tenant disabled, the same login stays on the login page.
		assertEquals("/WEB-INF/view/login.jsp", target(login(admin, "123456")));
		login("admin", "admin");
		run("/pure/Tenant!enableAll.action", "ids", id);
		// Enabling the tenant is expected to leave its admin user enabled, with STATE 1.
		assertEquals(1, jdbc().queryForObject("SELECT STATE FROM PURE_USER WHERE LOGIN_ID = ?", Integer.class, admin).intValue());
	}

	public void testCreateWithoutSystemsOrWithATakenAdmin() throws Exception {
		String id = "tn" + System.nanoTime();
		login("admin", "admin");
		run("/pure/Tenant!doCreate.action", "tenant.tenantId", id, "tenant.tenantName", "t", "tenant.loginId", id, "tenant.state", "1");
		assertEquals("no system ticked: PURE alone", 1, count("SELECT COUNT(*) FROM PURE_TENANT_APP_SYSTEM WHERE TENANT_ID = ? AND APP_SYSTEM_ID = 'PURE'", id));

		// loginId admin is taken, so the create fails with an action error. As checked next, no
		// tenant row is left, so the whole create is undone.
		run("/pure/Tenant!doCreate.action", "tenant.tenantId", id + "x", "tenant.tenantName", "t", "tenant.loginId", "admin", "tenant.state", "1");
		assertTrue(value("actionErrors").toString().contains("loginId:admin is exist"));
		assertEquals("nothing of it is kept", 0, count("SELECT COUNT(*) FROM PURE_TENANT WHERE TENANT_ID = ?", id + "x"));
	}
}
