/*
 * Runs the forum actions end to end against the database: board types and boards as admin, board
 * managers, then topics, replies, read counts, hiding and article admin as a fresh user and then
 * as admin. Every test first builds one type with two boards under the run's key, so ids never
 * clash between runs. Results are checked through the returned view, values on the action stack
 * and direct SQL counts.
 */
package com.lordavex.forum;

import java.util.List;

import com.lordavex.forum.domain.ForumBoard;
import com.lordavex.pure.PureTestCase;

/**
 * The forum: board types, boards, board managers, topics and replies, the home page counts and article admin.
 */
public class ForumTest extends PureTestCase {

	/**
	 * nanoTime mod 100000000 in base 36 gives up to six characters; for example 123456 becomes
	 * 2n9c, so the key is f2n9c and boards are f2n9ca and f2n9cb.
	 */
	private final String key = "f" + Long.toString(System.nanoTime() % 100000000L, 36);

	/** As admin: a type with two boards under it. */
	private void createTypeAndBoards() throws Exception {
		// Creating types and boards needs the admin login.
		login("admin", "admin");
		run("/forum/BoardType!doCreate.action", "forumBoard.boardId", key, "forumBoard.boardName", "type " + key);
		for (String b : new String[] { "a", "b" }) {
			// Each board hangs under the type through parentBoard.boardId and the call lands on
			// the board list.
			assertEquals("/WEB-INF/view/forum/boardList.jsp", target(run("/forum/Board!doCreate.action",
					"forumBoard.parentBoard.boardId", key, "forumBoard.boardId", key + b, "forumBoard.boardName", "board " + key + b)));
		}
	}

	public void testBoardTypes() throws Exception {
		createTypeAndBoards();
		assertEquals("/WEB-INF/view/forum/boardTypeUpdate.jsp", target(run("/forum/BoardType!update.action", "id", key)));
		run("/forum/BoardType!doUpdate.action", "forumBoard.boardId", key, "forumBoard.boardName", "renamed " + key, "forumBoard.boardDesc", "d");
		assertEquals("/WEB-INF/view/forum/boardTypeList.jsp", target(run("/forum/BoardType.action", "boardId", key)));
		// The list is filtered by boardId, so the single entry is the renamed type.
		assertEquals("renamed " + key, ((List<ForumBoard>) value("forumBoardTypeList")).get(0).getBoardName());

		// An article is written straight into board a so the type delete can be seen to reach
		// articles two levels down.
		jdbc().update("INSERT INTO PURE_FORUM_ARTICLE (ARTICLE_CONTENT, BOARD_ID) VALUES ('x', ?)", key + "a");
		run("/forum/BoardType!delete.action", "ids", key);
		assertEquals(0, count("SELECT COUNT(*) FROM PURE_FORUM_BOARD WHERE BOARD_ID LIKE ?", key + "%"));
		// Deleting the type removes it, both boards and their articles, matched by the key prefix.
		assertEquals(0, count("SELECT COUNT(*) FROM PURE_FORUM_ARTICLE WHERE BOARD_ID LIKE ?", key + "%"));
	}

	public void testBoards() throws Exception {
		createTypeAndBoards();
		// the same code and name is caught by the check; a taken code alone by the key
		assertEquals("/WEB-INF/view/forum/boardCreate.jsp", target(run("/forum/Board!doCreate.action",
				"forumBoard.parentBoard.boardId", key, "forumBoard.boardId", key + "a", "forumBoard.boardName", "board " + key + "a")));
		// The refusal comes back as the first action error on the create view, with no row added.
		assertEquals("论坛板块编码重复，请重新输入！", value("actionErrors[0]"));
		run("/forum/Board!doCreate.action", "forumBoard.parentBoard.boardId", key, "forumBoard.boardId", key + "a",
				"forumBoard.boardName", "other " + key);
		// A different name with the same code is still refused, here by the key rather than the
		// check.
		assertFalse(((List<?>) value("actionErrors")).isEmpty());
		assertFalse("the list is not filtered by the refused board", ((List<?>) value("forumBoardList")).isEmpty());
		assertEquals(1, count("SELECT COUNT(*) FROM PURE_FORUM_BOARD WHERE BOARD_NAME = ?", "board " + key + "a"));
		// Neither attempt adds a row; the first board's name is still there once.
		assertEquals(0, count("SELECT COUNT(*) FROM PURE_FORUM_BOARD WHERE BOARD_NAME = ?", "other " + key));

		assertEquals("/WEB-INF/view/forum/boardUpdate.jsp", target(run("/forum/Board!update.action", "forumBoard.boardId", key + "a")));
		run("/forum/Board!doUpdate.action", "forumBoard.boardId", key + "a", "forumBoard.parentBoard.boardId", key,
				"forumBoard.boardName", "renamed " + key);
		// The update is read back straight from the table, not from the action.
		assertEquals("renamed " + key, jdbc().queryForObject("SELECT BOARD_NAME FROM PURE_FORUM_BOARD WHERE BOARD_ID = ?", String.class, key + "a"));

		// deleting one board takes its articles and lists the remaining boards unfiltered
		jdbc().update("INSERT INTO PURE_FORUM_ARTICLE (ARTICLE_CONTENT, BOARD_ID) VALUES ('x', ?)", key + "a");
		assertEquals("/WEB-INF/view/forum/boardList.jsp", target(run("/forum/Board!delete.action", "forumBoard.boardId", key + "a")));
		assertEquals(0, count("SELECT COUNT(*) FROM PURE_FORUM_ARTICLE WHERE BOARD_ID = ?", key + "a"));
		List<ForumBoard> list = (List<ForumBoard>) value("forumBoardList");
		assertFalse(list.isEmpty());
		// The board row itself is gone as well as its article.
		assertEquals(0, count("SELECT COUNT(*) FROM PURE_FORUM_BOARD WHERE BOARD_ID = ?", key + "a"));
	}

	public void testBoardManager() throws Exception {
		createTypeAndBoards();
		assertEquals("/WEB-INF/view/forum/boardManager.jsp", target(run("/forum/BoardManager.action", "parentBoardId", key)));
		// Both boards of the type are listed for management.
		assertEquals(2, ((List<?>) value("boardList")).size());
		run("/forum/BoardManager!update.action", "boardId", key + "a", "user.userId", "1");
		assertEquals(Long.valueOf(1), jdbc().queryForObject("SELECT BOARD_MANAGER FROM PURE_FORUM_BOARD WHERE BOARD_ID = ?", Long.class, key + "a"));
		// An empty user id clears the manager column to NULL rather than failing.
		run("/forum/BoardManager!update.action", "boardId", key + "a", "user.userId", "");
		assertNull(jdbc().queryForObject("SELECT BOARD_MANAGER FROM PURE_FORUM_BOARD WHERE BOARD_ID = ?", Long.class, key + "a"));
	}

	public void testTopicsRepliesAndCounts() throws Exception {
		createTypeAndBoards();
		String board = key + "a";
		// newUser comes from PureTestCase; the login below uses the password pw for this user.
		Long userId = newUser(key);
		// Read rights on forumHome are granted by a direct insert so the new user can post.
		jdbc().update("INSERT INTO PURE_USER_AUTH (USER_ID, RESOURCES_ID, OPT_TYPE) VALUES (?, 'forumHome', 'READ')", userId);
		login(key, "pw");

		assertEquals("/WEB-INF/view/forum/topicCreate.jsp", target(run("/forum/Topic!jupAdd.action", "boardId", board)));
		for (String t : new String[] { "one", "two" }) {
			assertEquals("/WEB-INF/view/forum/topicList.jsp", target(run("/forum/Topic!doAdd.action", "boardId", board,
					"forumArticle.forumBoard.boardId", board, "forumArticle.articleContent", t)));
		}
		assertEquals(2, ((List<?>) value("articleList")).size());
		Long topic = jdbc().queryForObject("SELECT ARTICLE_ID FROM PURE_FORUM_ARTICLE WHERE BOARD_ID = ? AND ARTICLE_CONTENT = 'one'", Long.class, board);
		// Three replies go to topic one; each returns the topic's full view.
		for (String r : new String[] { "r1", "r2", "r3" }) {
			assertEquals("/WEB-INF/view/forum/topicAll.jsp", target(run("/forum/Topic!repAdd.action", "forumArticleId", topic.toString(),
					"forumArticle.replyArticle.articleId", topic.toString(), "forumArticle.forumBoard.boardId", board, "forumArticle.articleContent", r)));
		}
		// The reply is stored under the logged-in user's id.
		assertEquals(userId, jdbc().queryForObject("SELECT USER_ID FROM PURE_FORUM_ARTICLE WHERE ARTICLE_CONTENT = 'r3' AND REPLY_ID = ?", Long.class, topic));

		assertEquals("/WEB-INF/view/forum/home.jsp", target(run("/forum/Forum.action")));
		// The counts are asserted only for the test's own board; if it is missing from the list
		// nothing is checked.
		for (ForumBoard b : (List<ForumBoard>) value("boardList")) {
			if (b.getBoardId().equals(board)) {
				assertEquals(Integer.valueOf(2), b.getSubjectNum());
				// These match the two topics and three replies posted above.
				assertEquals(Integer.valueOf(3), b.getTopicNum());
			}
		}

		run("/forum/Topic!allList.action", "forumArticleId", topic.toString(), "readArticle", "1");
		assertEquals(3, ((List<?>) value("forumArticleList")).size());
		run("/forum/Topic!allList.action", "forumArticleId", topic.toString(), "readArticle", "1");
		// Two views with readArticle set leave the new topic's read count at 2, one per view.
		assertEquals(Integer.valueOf(2), jdbc().queryForObject("SELECT READED_NUM FROM PURE_FORUM_ARTICLE WHERE ARTICLE_ID = ?", Integer.class, topic));

		Long reply = jdbc().queryForObject("SELECT ARTICLE_ID FROM PURE_FORUM_ARTICLE WHERE ARTICLE_CONTENT = 'r1' AND REPLY_ID = ?", Long.class, topic);
		assertEquals("/WEB-INF/view/forum/topicUpdate.jsp", target(run("/forum/Topic!jupUpdate.action", "forumArticleId", reply.toString())));
		// Editing a reply needs the topic id too, for the view that follows.
		run("/forum/Topic!doUpdate.action", "forumArticle.articleId", reply.toString(), "forumArticleId", topic.toString(), "forumArticle.articleContent", "r1 edited");
		assertEquals("r1 edited", jdbc().queryForObject("SELECT ARTICLE_CONTENT FROM PURE_FORUM_ARTICLE WHERE ARTICLE_ID = ?", String.class, reply));

		// hiding keeps the post listed, marked hidden
		run("/forum/Topic!shieldTop.action", "forumArticle.articleId", reply.toString(), "forumArticle.isShow", "0", "forumArticleId", topic.toString());
		assertEquals(Integer.valueOf(0), jdbc().queryForObject("SELECT IS_SHOW FROM PURE_FORUM_ARTICLE WHERE ARTICLE_ID = ?", Integer.class, reply));
		// The hidden reply still counts in the listed three.
		assertEquals(3, ((List<?>) value("forumArticleList")).size());

		// Article admin is checked as admin.
		login("admin", "admin");
		assertEquals("/WEB-INF/view/forum/articleList.jsp", target(run("/forum/ArticleManger.action",
				"forumArticle.articleId", topic.toString(), "forumArticleId", topic.toString())));
		assertEquals("one", value("forumArticle.articleContent"));
		assertEquals(3, ((List<?>) value("forumArticleList")).size());
		run("/forum/ArticleManger.action", "forumArticleId", topic.toString());
		// Giving only forumArticleId lists the same three articles.
		assertEquals("by the id alone", 3, ((List<?>) value("forumArticleList")).size());
		assertEquals("/WEB-INF/view/forum/topicUpdate.jsp", target(run("/forum/ArticleManger!update.action", "forumArticleId", topic.toString())));
	}
}
