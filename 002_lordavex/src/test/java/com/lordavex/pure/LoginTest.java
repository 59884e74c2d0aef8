/*
 * Logs in through login, opens the frame and logs out. It also checks the msg that each refused
 * login leaves: for an empty login id, an empty password, a wrong password and a disabled user.
 */
package com.lordavex.pure;

/**
 * Log in, the main frame, log out, and the login rules.
 */
public class LoginTest extends PureTestCase {

	public void testLoginFrameLogout() throws Exception {
		assertEquals("/pure/Frame.action", target(login("admin", "admin")));
		assertEquals("/WEB-INF/view/frame.jsp", target(run("/pure/Frame.action")));
		Object root = value("resources");
		assertNotNull("the frame has its menu tree", root);
		// The admin's menu root must have at least one child.
		assertFalse(((com.lordavex.pure.domain.Resources) root).getChildren().isEmpty());

		assertEquals("/pure/Login!input.action", target(run("/pure/Logout.action")));
		assertEquals("/WEB-INF/view/noLogin.jsp", target(run("/pure/Frame.action")));
	}

	public void testLoginRules() throws Exception {
		assertEquals("/WEB-INF/view/login.jsp", target(login("", "x")));
		assertEquals("用户名不能为空", findMsg());
		login("admin", "");
		assertEquals("密码不能为空", findMsg());
		login("admin", "wrong");
		assertEquals("用户名或密码错误", findMsg());

		// STATE 0 disables the fresh user, so his login is refused and the frame stays closed to
		// him.
		jdbc().update("UPDATE PURE_USER SET STATE = 0 WHERE USER_ID = ?", newUser("offUser"));
		login("offUser", "pw");
		assertEquals("用户未启用", findMsg());
		assertEquals("/WEB-INF/view/noLogin.jsp", target(run("/pure/Frame.action")));
	}

	public void testLoginNeverWipesThePassword() throws Exception {
		login("admin", "admin");
		run("/pure/Logout.action");
		// The stored password of user 1 must still read "admin" after a login and a logout.
		assertEquals("admin", jdbc().queryForObject("SELECT PASSWORD FROM PURE_USER WHERE USER_ID = 1", String.class));
	}

	private String findMsg() {
		return (String) value("msg");
	}
}
