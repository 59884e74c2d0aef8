/*
 * Tests announcements through the Post actions. setUp gives each test its own role with READ on
 * post, and user adds members to it. publish acts as admin and finds the new post by its title, so
 * every title must be unique in the table. titles and remind read back the list and the unread
 * JSON of whoever is logged in at the time.
 */
package com.lordavex.pure;

import java.util.ArrayList;
import java.util.List;

import com.lordavex.pure.domain.Post;

/**
 * Announcements: publishing to roles and login ids, who sees what, read marks, edit and delete.
 */
public class PostTest extends PureTestCase {
	/** Each test's own role, allowed to open the announcement list. */
	private String role = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// getName is the running test method's name, so the three tests use three different roles.
		role = "pst" + getName();
		jdbc().update("INSERT INTO PURE_ROLE (ROLE_ID, ROLE_NAME, ORD, PARENT_ID, PATH) VALUES (?, ?, 9, 'root', ?)", role, role, "/root/" + role);
		jdbc().update("INSERT INTO PURE_ROLE_AUTH (ROLE_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'post', 'READ')", role);
	}

	/** A user with password "pw", in this test's role when member is true. */
	private void user(String loginId, boolean member) {
		Long id = newUser(loginId);
		if (member) {
			jdbc().update("INSERT INTO PURE_USER_ROLE (USER_ID, ROLE_ID) VALUES (?, ?)", id, role);
		}
	}

	/** Admin publishes a post to this test's role, or to a login id when receiveId is given; returns its id. */
	private Long publish(String title, String receiveId) throws Exception {
		login("admin", "admin");
		// The last pair is either roleIds with the test's role or post.receiveId with the login
		// id, and the two ternaries choose name and value together.
		run("/pure/Post!doCreate.action", "post.postTitle", title, "post.postState", "1", "post.issueDate", "2026-01-05",
				null == receiveId ? "roleIds" : "post.receiveId", null == receiveId ? role : receiveId);
		assertEquals("/WEB-INF/view/post/list.jsp", target(response));
		// queryForObject needs exactly one matching row, which is why the titles must be unique.
		return jdbc().queryForObject("SELECT POST_ID FROM PURE_POST WHERE POST_TITLE = ?", Long.class, title);
	}

	@SuppressWarnings("unchecked")
	private List<String> titles(String uri, String... params) throws Exception {
		run(uri, params);
		List<String> titles = new ArrayList<String>();
		for (Post post : (List<Post>) value("dataList")) {
			titles.add(post.getPostTitle());
		}
		return titles;
	}

	private String remind() throws Exception {
		return run("/pure/Post!remind.action").getContentAsString();
	}

	public void testPublishAndWhoSees() throws Exception {
		user("pstMember1", true);
		user("pstOutsider1", false);
		login("admin", "admin");
		assertEquals("/WEB-INF/view/post/create.jsp", target(run("/pure/Post!create.action")));
		publish("pst role A", null);
		publish("pst role B", null);
		publish("pst for outsider", "pstOutsider1");

		login("pstMember1", "pw");
		// Both searches filter titles by "pst " and sort by title. The post addressed to the
		// outsider's login id is not among the member's results.
		assertEquals("[pst role B, pst role A]", titles("/pure/Post.action", "postTitle", "pst ", "sortCol", "postTitle", "sortOrder", "desc").toString());
		assertEquals("[pst role A, pst role B]", titles("/pure/Post.action", "postTitle", "pst ", "sortCol", "postTitle", "sortOrder", "asc").toString());
		// An issue date other than the one publish sets matches nothing, while state 1 with the
		// publish date keeps both posts.
		assertTrue(titles("/pure/Post.action", "postTitle", "pst ", "issueDate", "2026-01-06").isEmpty());
		assertEquals(2, titles("/pure/Post.action", "postTitle", "pst ", "issueDate", "2026-01-05", "postState", "1").size());

		login("pstOutsider1", "pw");
		// The outsider sees only the post addressed to his login id, not the role posts.
		assertEquals("[pst for outsider]", titles("/pure/Post!latest.action").toString());
	}

	public void testReadMarks() throws Exception {
		user("pstMember2", true);
		user("pstMember3", true);
		Long a = publish("pst mark A", null);
		publish("pst mark B", null);

		login("pstMember2", "pw");
		// Both role posts start out unread for the member.
		assertEquals("{\"total\":2}", remind());
		assertEquals(2, titles("/pure/Post!latest.action").size());
		assertEquals("/WEB-INF/view/post/latest.jsp", target(response));
		run("/pure/Post!getContent.action", "postId", a.toString());
		assertEquals("/WEB-INF/view/post/view.jsp", target(response));
		assertEquals("pst mark A", value("post.postTitle"));
		run("/pure/Post!remindview.action", "postId", a.toString());
		assertEquals("/WEB-INF/view/post/remindview.jsp", target(response));

		// setInvisible hides post a from latest only, since the full list below still has both.
		assertTrue(run("/pure/Post!setInvisible.action", "postId", a.toString()).getContentAsString().contains("\"success\":true"));
		assertEquals("[pst mark B]", titles("/pure/Post!latest.action").toString());
		// setRead without a postId marks every post read for this user.
		assertTrue(run("/pure/Post!setRead.action").getContentAsString().contains("\"success\":true"));
		assertEquals("{\"total\":0}", remind());
		assertEquals(2, titles("/pure/Post.action", "postTitle", "pst mark").size());

		// marks are per user: another member still has both unread, and marking all reaches 0 for him too
		login("pstMember3", "pw");
		assertEquals("{\"total\":2}", remind());
		run("/pure/Post!setRead.action");
		assertEquals("{\"total\":0}", remind());
	}

	public void testEditAndDelete() throws Exception {
		user("pstMember4", true);
		Long a = publish("pst edit A", null);
		Long b = publish("pst edit B", null);

		// The session is still admin's from publish, and the page shows the role the post was
		// published to.
		run("/pure/Post!update.action", "postId", a.toString());
		assertEquals("/WEB-INF/view/post/update.jsp", target(response));
		assertEquals(role, value("roleId"));
		// No roleIds is sent, so the post is left with no reader row. creater.userId 1 keeps admin
		// as its author.
		run("/pure/Post!doUpdate.action", "post.postId", a.toString(), "post.creater.userId", "1", "post.tenantId", "",
				"post.postTitle", "pst edit A2", "post.postState", "1", "post.issueDate", "2026-01-05");
		assertEquals("/WEB-INF/view/post/list.jsp", target(response));
		assertEquals(Long.valueOf(1), jdbc().queryForObject("SELECT USER_ID FROM PURE_POST WHERE POST_ID = ?", Long.class, a));
		assertEquals("no reader ticked, no reader row", 0, count("SELECT COUNT(*) FROM PURE_POST_ROLE WHERE POST_ID = ?", a));

		// Deleting b removes its reader rows as well.
		run("/pure/Post!delete.action", "postIds", b.toString());
		assertEquals(0, count("SELECT COUNT(*) FROM PURE_POST WHERE POST_ID = ?", b));
		assertEquals(0, count("SELECT COUNT(*) FROM PURE_POST_ROLE WHERE POST_ID = ?", b));

		login("pstMember4", "pw");
		// After the edit a has no reader row and b is gone, so the member sees neither.
		assertTrue(titles("/pure/Post.action", "postTitle", "pst edit").isEmpty());
	}
}
