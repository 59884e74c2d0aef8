/*
 * Each test logs in through PureTestCase and drives user, org, extension-attribute, profile and
 * password actions. It checks the answer's target, values on the action's value stack and the
 * PURE_USER rows with JDBC. Users made with newUser start enabled with password pw. The lock test
 * also flips the static CHECK_LOCK setting and must restore it, since other tests share it.
 */
package com.lordavex.pure;

import java.lang.reflect.Field;
import java.util.List;

import com.lordavex.pure.domain.User;

/**
 * Users, org tree, user extension attributes, my profile, change password, forced change and login lock.
 */
public class UserTest extends PureTestCase {

	/**
	 * JUnit 3 makes one instance per test method, so each test gets its own base-36 suffix; the
	 * one-letter prefixes keep the ids of different tests apart.
	 */
	private final String tag = Long.toString(System.nanoTime(), 36);

	public void testCreateUserWithExtensionAndDuplicateLoginId() throws Exception {
		login("admin", "admin");
		// The extension code t+tag is then used as the key of the userExtMap parameter, whose
		// value lands in PURE_USER_EXT.
		run("/pure/UserExtConf!doCreate.action", "userExtConf.extCode", "t" + tag, "userExtConf.extName", "职务",
				"userExtConf.showMode", "TEXTINPUT");
		// target(response) reads the response field, which run() set for the last request.
		assertEquals("/WEB-INF/view/userExtConf/list.jsp", target(response));
		assertEquals("/WEB-INF/view/user/create.jsp", target(run("/pure/User!create.action")));

		run("/pure/User!doCreate.action", "user.loginId", "u" + tag, "user.userName", "n" + tag, "user.sex", "1",
				"user.state", "1", "orgId", "root", "userExtMap.t" + tag, "eng");
		assertEquals("/WEB-INF/view/user/list.jsp", target(response));
		assertEquals("eng", jdbc().queryForObject("SELECT E.EXT_VALUE FROM PURE_USER_EXT E, PURE_USER U WHERE E.USER_ID = U.USER_ID AND U.LOGIN_ID = ?",
				String.class, "u" + tag));
		// A new user has PWD_STATE 0 and one PASSWORDLOG row; that table is matched on USER_ID as
		// text, hence the cast.
		assertEquals("password unchanged, one password log row", "0/1", jdbc().queryForObject(
				"SELECT PWD_STATE || '/' || (SELECT COUNT(*) FROM PASSWORDLOG P WHERE P.USER_ID = CAST(U.USER_ID AS VARCHAR)) FROM PURE_USER U WHERE LOGIN_ID = ?",
				String.class, "u" + tag));
		assertEquals("false", run("/pure/User!validLoginId.action", "loginId", "u" + tag).getContentAsString());

		// With the same login id again, the action goes back to create.jsp with an error instead
		// of inserting.
		run("/pure/User!doCreate.action", "user.loginId", "u" + tag, "user.userName", "again", "user.sex", "1", "user.state", "1");
		assertEquals("/WEB-INF/view/user/create.jsp", target(response));
		assertTrue(value("actionErrors").toString().contains("is exist"));
	}

	@SuppressWarnings("unchecked")
	public void testSearchByNameAndStateAndDisable() throws Exception {
		login("admin", "admin");
		run("/pure/User!doCreate.action", "user.loginId", "s" + tag, "user.userName", "s" + tag, "user.sex", "1", "user.state", "1", "orgId", "root");
		Long id = jdbc().queryForObject("SELECT USER_ID FROM PURE_USER WHERE LOGIN_ID = ?", Long.class, "s" + tag);
		run("/pure/User.action", "userName", "s" + tag, "state", "1");
		assertEquals(1, ((List<User>) value("dataList")).size());
		// Setting state 0 hides the user from a search for state 1, and later makes its login fail
		// with the not-enabled message.
		run("/pure/User!updateUserState.action", "ids", id.toString(), "state", "0");
		run("/pure/User.action", "userName", "s" + tag, "state", "1");
		assertTrue(((List<User>) value("dataList")).isEmpty());

		run("/pure/Logout.action");
		login("s" + tag, "123456");
		assertEquals("用户未启用", value("msg"));
	}

	public void testEditUserKeepsStoredFields() throws Exception {
		Long id = newUser("e" + tag);
		login("admin", "admin");
		assertEquals("/WEB-INF/view/user/update.jsp", target(run("/pure/User!update.action", "id", id.toString())));
		// No password is posted, so the stored pw must survive the update.
		run("/pure/User!doUpdate.action", "user.userId", id.toString(), "user.loginId", "e" + tag, "user.userName", "renamed",
				"user.pwdState", "1", "user.state", "1", "orgId", "root");
		assertEquals("/WEB-INF/view/user/list.jsp", target(response));
		assertEquals("renamed/pw", jdbc().queryForObject("SELECT USER_NAME || '/' || PASSWORD FROM PURE_USER WHERE USER_ID = ?", String.class, id));
	}

	public void testOrgTree() throws Exception {
		login("admin", "admin");
		assertEquals("/WEB-INF/view/org/tree.jsp", target(run("/pure/Org.action")));
		// value() calls getRoot() on the action through the value stack; the taken id root is also
		// why the check on it answers false.
		assertEquals("root", value("getRoot()"));
		assertEquals("false", run("/pure/Org!validOrgId.action", "id", "root").getContentAsString());
		assertEquals("true", run("/pure/Org!validOrgId.action", "id", "o" + tag).getContentAsString());
	}

	public void testUserExtConfEditAndDelete() throws Exception {
		login("admin", "admin");
		// A COMBOBOX extension reads its choices from a code table, named here by table, key
		// column and description column.
		run("/pure/UserExtConf!doCreate.action", "userExtConf.extCode", "c" + tag, "userExtConf.extName", "类型",
				"userExtConf.showMode", "COMBOBOX", "userExtConf.codeTable", "PURE_RESOURCES_TYPE",
				"userExtConf.codeKey", "RESOURCES_TYPE_ID", "userExtConf.codeDesc", "RESOURCES_TYPE_NAME");
		assertEquals("false", run("/pure/UserExtConf!validUserExtConfId.action", "extCode", "c" + tag).getContentAsString());
		// The update points at a table that does not exist, so it is refused and the conf keeps
		// PURE_RESOURCES_TYPE for the count below.
		run("/pure/UserExtConf!doUpdate.action", "userExtConf.extCode", "c" + tag, "userExtConf.extName", "新类型",
				"userExtConf.showMode", "COMBOBOX", "userExtConf.codeTable", "NO_SUCH_TABLE",
				"userExtConf.codeKey", "A", "userExtConf.codeDesc", "B");
		assertEquals("a code table that cannot be read is refused", "/WEB-INF/view/userExtConf/update.jsp", target(response));
		// a tree of a code table without a parent key: its entries are leaves
		com.lordavex.pure.service.IUserExtConfService confs = applicationContext.getBean("userExtConfService", com.lordavex.pure.service.IUserExtConfService.class);
		// With null for both further arguments, the test expects 4 candidates read from
		// PURE_RESOURCES_TYPE.
		assertEquals(4, confs.getChildrenExtCandidates(confs.get("c" + tag), null, null).size());
		run("/pure/UserExtConf!delete.action", "ids", "c" + tag);
		assertEquals("true", run("/pure/UserExtConf!validUserExtConfId.action", "extCode", "c" + tag).getContentAsString());
	}

	public void testForcedChangeOfPassword() throws Exception {
		Long id = newUser("p" + tag);
		// PWD_STATE 0 marks a password that must be changed, so Frame sends the user to
		// loginFirst.jsp.
		jdbc().update("UPDATE PURE_USER SET PWD_STATE = 0 WHERE USER_ID = ?", id);
		login("p" + tag, "pw");
		assertEquals("/WEB-INF/view/loginFirst.jsp", target(run("/pure/Frame.action")));
		assertEquals("/WEB-INF/view/user/modifyPwd.jsp", target(run("/pure/ModifyPwd!input.action")));
		// A wrong current password keeps the user on the change page and writes no password log
		// row.
		run("/pure/ModifyPwd!save.action", "currentPassword", "bad", "password", "new");
		assertEquals("/WEB-INF/view/user/modifyPwd.jsp", target(response));
		run("/pure/ModifyPwd!save.action", "currentPassword", "pw", "password", "new");
		assertEquals("/WEB-INF/view/user/modifyPwdSuccess.jsp", target(response));
		// new/1/1 means the new password, PWD_STATE 1 and one PASSWORDLOG row; that table's
		// USER_ID is bound as text, hence id.toString().
		assertEquals("new/1/1", jdbc().queryForObject("SELECT PASSWORD || '/' || PWD_STATE || '/' || (SELECT COUNT(*) FROM PASSWORDLOG WHERE USER_ID = ?) FROM PURE_USER WHERE USER_ID = ?",
				String.class, id.toString(), id));

		run("/pure/Logout.action");
		login("p" + tag, "new");
		assertEquals("/WEB-INF/view/frame.jsp", target(run("/pure/Frame.action")));
	}

	public void testProfileSaveKeepsPassword() throws Exception {
		Long id = newUser("i" + tag);
		login("i" + tag, "pw");
		run("/pure/UserInfo!doUpdate.action", "user.userId", id.toString(), "user.userName", "me", "user.email", "m@x");
		assertEquals("me/pw/m@x", jdbc().queryForObject("SELECT USER_NAME || '/' || PASSWORD || '/' || EMAIL FROM PURE_USER WHERE USER_ID = ?", String.class, id));
		// fields the form does not show are not taken from the request
		run("/pure/UserInfo!doUpdate.action", "user.userId", id.toString(), "user.loginId", "i" + tag, "user.userName", "me",
				"user.state", "0", "user.pwdState", "1", "user.tenantAdmin", "1");
		assertEquals("1/", jdbc().queryForObject("SELECT STATE || '/' || COALESCE(CAST(TENANT_ADMIN AS VARCHAR), '') FROM PURE_USER WHERE USER_ID = ?", String.class, id));
		run("/pure/Logout.action");
		assertEquals("/pure/Frame.action", target(login("i" + tag, "pw")));
	}

	public void testLoginLockAfterWrongPasswords() throws Exception {
		Long id = newUser("l" + tag);
		// The flag is static and shared by every test in the JVM, so finally turns it off again
		// even when an assertion fails.
		setCheckLock(true);
		try {
			// CHECK_LOCK_TIMES wrong passwords in a row set STATE to the lock key; the right
			// password is refused after that.
			for (int i = 0; i < SystemConfigProperty.CHECK_LOCK_TIMES; i++) {
				login("l" + tag, "bad");
			}
			assertEquals(Integer.valueOf(PureUtils.State.LOCK.getKey()),
					jdbc().queryForObject("SELECT STATE FROM PURE_USER WHERE USER_ID = ?", Integer.class, id));
			assertEquals("/WEB-INF/view/login.jsp", target(login("l" + tag, "pw")));
			assertTrue(((String) value("msg")).startsWith("用户已被锁定"));

			login("admin", "admin");
			// The admin setting state 1 lifts the lock.
			run("/pure/User!updateUserState.action", "ids", id.toString(), "state", "1");
			run("/pure/Logout.action");
			assertEquals("/pure/Frame.action", target(login("l" + tag, "pw")));

			// 锁定 on one user locks it as the wrong passwords do
			Long other = newUser("k" + tag);
			run("/pure/Logout.action");
			login("admin", "admin");
			run("/pure/User!updateUserState.action", "ids", other.toString(), "state", "2");
			run("/pure/Logout.action");
			assertEquals("/WEB-INF/view/login.jsp", target(login("k" + tag, "pw")));

			// once the lock has run out, one wrong password does not lock again
			jdbc().update("UPDATE PURE_USER SET LOCK_DATE = now() - interval '1 day' WHERE USER_ID = ?", other);
			login("k" + tag, "bad");
			assertEquals("/pure/Frame.action", target(login("k" + tag, "pw")));
		} finally {
			setCheckLock(false);
		}
	}

	/** SystemConfigProperty reads the setting once into a final field; the shipped default stays off. */
	private static void setCheckLock(boolean on) throws Exception {
		// getField finds public fields only.
		Field field = SystemConfigProperty.class.getField("CHECK_LOCK");
		Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
		Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		// Field.set refuses a static final field, so staticFieldBase and staticFieldOffset locate
		// the field's storage and putBoolean writes the new value there directly.
		Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
		Object offset = unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
		unsafeClass.getMethod("putBoolean", Object.class, long.class, boolean.class).invoke(unsafe, base, offset, on);
	}
}
