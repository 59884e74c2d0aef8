/*
 * Exercises the Message actions between two users. Each user logs in on a session of his own
 * through as, and the test switches between them by assigning session. contact reads the
 * address-book page, whose rows are string arrays as the checks below use them: index 0 holds the
 * user id, 1 the shown name or note, 4 the new-message flag, 5 the unread count and 6 the online
 * flag.
 */
package com.lordavex.pure;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.mock.web.MockHttpSession;


/**
 * Internal messages between two users: contacts, sending, unread counts, receiving, history and its download.
 */
public class MessageTest extends PureTestCase {
	/** Logs the user in on a session of his own and returns it. */
	private HttpSession as(String loginId) throws Exception {
		session = new MockHttpSession(servletContext);
		login(loginId, "pw");
		return session;
	}

	/** The address-book row of a contact, or null. */
	@SuppressWarnings("unchecked")
	private String[] contact(Long id) throws Exception {
		assertEquals("/WEB-INF/view/message/address.jsp", target(run("/pure/Message!address.action")));
		// The ids are compared as text because the rows are String arrays.
		for (String[] row : (List<String[]>) value("data")) {
			if (row[0].equals(id.toString())) {
				return row;
			}
		}
		return null;
	}

	public void testContacts() throws Exception {
		newUser("msgA1");
		Long b = newUser("msgZebra1");
		as("msgA1");
		// The keyword matches exactly one user, so there is one row on one page.
		run("/pure/Message!seaUsers.action", "keyWord", "msgZebra1");
		assertEquals("/WEB-INF/view/message/users.jsp", target(response));
		assertEquals(1, ((List<?>) value("data")).size());
		assertEquals(1, value("totalPageCount"));
		run("/pure/Message!users.action");
		assertTrue((Integer) value("totalPageCount") >= 1);

		run("/pure/Message!addF.action", "IDS", b.toString());
		assertEquals("msgZebra1", contact(b)[1]);
		run("/pure/Message!seaUsers.action", "keyWord", "msgZebra1");
		// Once added, a contact drops out of the search results.
		assertTrue("a contact is no longer offered", ((List<?>) value("data")).isEmpty());

		// The note name replaces the login id in the book's name column.
		run("/pure/Message!modComments.action", "currId", b.toString(), "noteName", "Zeb");
		assertEquals("Zeb", contact(b)[1]);
		run("/pure/Message!deleteF.action", "IDS", b.toString());
		assertNull(contact(b));
	}

	public void testSendReceiveAndHistory() throws Exception {
		Long a = newUser("msgA2");
		Long b = newUser("msgB2");
		HttpSession sa = as("msgA2");
		HttpSession sb = as("msgB2");
		session = sa;
		run("/pure/Message!addF.action", "IDS", b.toString());
		// Each round sends one message each way. After three rounds each side has three unread
		// messages and six exchanged in total, and the loop leaves session on b.
		for (int i = 1; i <= 3; i++) {
			session = sa;
			run("/pure/Message!send.action", "currId", b.toString(), "msgContent", "apple " + i, "nearestTime", "");
			assertEquals("/WEB-INF/view/message/send.jsp", target(response));
			session = sb;
			run("/pure/Message!send.action", "currId", a.toString(), "msgContent", "pear " + i, "nearestTime", "");
		}

		// the receiver's book got the sender; the badge counts the unread and shows him online
		assertEquals("{\"msgCount\":3}", run("/pure/Message!msgCount.action").getContentAsString());
		String[] row = contact(a);
		assertEquals("hasMsg", row[4]);
		assertEquals("3", row[5]);
		assertEquals("on", row[6]);

		session = sa;
		assertEquals("{\"msgCount\":3}", run("/pure/Message!msgCount.action").getContentAsString());
		// Receiving from b returns b's three messages and marks them read, so a's count falls to
		// 0.
		run("/pure/Message!receive.action", "currId", b.toString(), "nearestTime", "");
		assertEquals("/WEB-INF/view/message/receive.jsp", target(response));
		assertEquals(3, ((List<?>) value("data")).size());
		assertEquals("{\"msgCount\":0}", run("/pure/Message!msgCount.action").getContentAsString());

		run("/pure/Message!log.action", "currId", b.toString(), "keyWord", "");
		assertEquals("/WEB-INF/view/message/log.jsp", target(response));
		// The history holds both directions, 3 + 3 = 6, and the keyword pear keeps only b's three.
		assertEquals(6, ((List<?>) value("data")).size());
		run("/pure/Message!log.action", "currId", b.toString(), "keyWord", "pear");
		assertEquals(3, ((List<?>) value("data")).size());

		run("/pure/Message!down.action", "currId", b.toString(), "keyWord", "pear");
		assertTrue(response.getHeader("Content-disposition").startsWith("attachment;filename="));
		// getContentAsString decodes the body with the response's encoding. When UTF-8 bytes were
		// decoded as ISO-8859-1, turning the characters back into ISO-8859-1 bytes and decoding
		// them as UTF-8 recovers the text of the downloaded file.
		String text = new String(response.getContentAsString().getBytes("ISO-8859-1"), "UTF-8");
		assertTrue(text, text.contains("msgB2说:pear 1\n") && !text.contains("apple"));

		session = sb;
		run("/pure/Message!send.action", "currId", a.toString(), "msgContent", "plum", "nearestTime", "");
		session = sa;
		// updateMsg marks the message with this id as read, so the count returns to 0 without a
		// receive.
		Long msgId = jdbc().queryForObject("SELECT MSG_ID FROM PURE_MESSAGE WHERE FROM_ADDR_ID = ? AND MSG_CONTENT = 'plum'", Long.class, b);
		run("/pure/Message!updateMsg.action", "msgIds", msgId.toString());
		assertEquals("{\"msgCount\":0}", run("/pure/Message!msgCount.action").getContentAsString());
	}
}
