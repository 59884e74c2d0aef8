/*
 * Drives the app system admin actions end to end, then runs the scheduled sync against a local
 * HTTP server. The CRUD test checks the id validity answer before and after create, the stored
 * name and date after edit, a case-insensitive search and a delete that reaches resources and
 * their operation links. The sync test seeds one known system, serves a reply naming it and one
 * new system, and checks the request sent and the rows left behind.
 */
package com.lordavex.pure;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.lordavex.pure.service.impl.AppSystemSync;
import com.sun.net.httpserver.HttpServer;

/**
 * App systems: list, code check, create, edit, delete; and the scheduled sync from the outside interface.
 */
public class AppSystemTest extends PureTestCase {

	public void testListCreateEditDelete() throws Exception {
		// nanoTime makes the id unique per run.
		String id = "APP" + System.nanoTime();
		login("admin", "admin");
		// The check writes true or false as the response body, not a view; true means the id is
		// free.
		assertEquals("true", run("/pure/AppSystem!validAppSystemId.action", "id", id).getContentAsString());
		assertEquals("/WEB-INF/view/appSystem/list.jsp", target(run("/pure/AppSystem!doCreate.action",
				"appSystem.appSystemId", id, "appSystem.appSystemName", "first", "appSystem.ord", "2")));
		assertEquals("false", run("/pure/AppSystem!validAppSystemId.action", "id", id).getContentAsString());
		assertEquals("/WEB-INF/view/appSystem/update.jsp", target(run("/pure/AppSystem!update.action", "id", id)));

		run("/pure/AppSystem!doUpdate.action", "appSystem.appSystemId", id, "appSystem.appSystemName", "second",
				"appSystem.deleteFlag", "0", "appSystem.updateDate", "2020-05-06T07:08:09", "appSystem.ord", "2");
		assertEquals("second", jdbc().queryForObject("SELECT APP_SYSTEM_NAME FROM PURE_APP_SYSTEM WHERE APP_SYSTEM_ID = ?", String.class, id));
		// Read back as text, the stored date shows seconds and no T.
		assertEquals("2020-05-06 07:08:09", jdbc().queryForObject("SELECT UPDATE_DATE FROM PURE_APP_SYSTEM WHERE APP_SYSTEM_ID = ?", String.class, id));

		// A lower-case id still finds the row, so the search ignores case.
		run("/pure/AppSystem.action", "appSystemId", id.toLowerCase());
		assertEquals(1, ((java.util.List<?>) value("dataList")).size());

		jdbc().update("INSERT INTO PURE_RESOURCES (RESOURCES_ID, PARENT_ID, PATH, APP_SYSTEM_ID, RESOURCES_TYPE_ID) VALUES (?, 'root', ?, ?, 1)", id, "/root/" + id, id);
		// A resource and its operation link point at the app so the delete can be seen to remove
		// them too.
		jdbc().update("INSERT INTO PURE_RESOURCES_OPT_REL (RESOURCES_ID, OPT_TYPE) VALUES (?, 'READ')", id);
		run("/pure/AppSystem!delete.action", "ids", id);
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_APP_SYSTEM WHERE APP_SYSTEM_ID = ?", Integer.class, id).intValue());
		assertEquals(0, jdbc().queryForObject("SELECT COUNT(*) FROM PURE_RESOURCES WHERE APP_SYSTEM_ID = ?", Integer.class, id).intValue());
		assertEquals(0, count("SELECT COUNT(*) FROM PURE_RESOURCES_OPT_REL WHERE RESOURCES_ID = ?", id));
	}

	/** The sync adds the systems it does not have and updates those it has, in its own transaction. */
	public void testSyncAddsNewAndUpdatesKnown() throws Exception {
		final String known = "SYNCK" + System.nanoTime(), fresh = "SYNCN" + System.nanoTime();
		jdbc().update("INSERT INTO PURE_APP_SYSTEM (APP_SYSTEM_ID, APP_SYSTEM_NAME, UPDATE_DATE, ORD) VALUES (?, 'old', now(), 1)", known);
		// Context path and tenant are set only on the known system; the sync must leave them
		// alone.
		jdbc().update("UPDATE PURE_APP_SYSTEM SET CONTEXT_PATH = '/k', TENANT_ID = 'tk' WHERE APP_SYSTEM_ID = ?", known);
		// A one-cell array lets the handler lambda hand the posted body back to the test.
		final String[] posted = new String[1];
		URL url = new URL(SystemConfigProperty.APP_SYNC_INTERFACE);
		// The server listens on the port and path of the configured interface, so the sync's
		// request lands here.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			// The \A delimiter makes Scanner return the whole body as one token.
			posted[0] = new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			// The known system comes back renamed; the new one has delete_flag 1 and a memo the
			// test expects stored.
			byte[] body = ("{\"data\":[{\"resource_code\":\"" + known + "\",\"resource_name\":\"renamed\",\"memo\":\"null\",\"delete_flag\":0,\"update_time\":\"2099-01-02\"},"
					+ "{\"resource_code\":\"" + fresh + "\",\"resource_name\":\"added\",\"memo\":\"m\",\"delete_flag\":1,\"update_time\":\"2099-01-01\"}]}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			applicationContext.getBean("appSystemSync", AppSystemSync.class).execute();
		} finally {
			// Stopping in finally frees the port even if the sync throws.
			server.stop(0);
		}
		// The request must carry isApp=1 and an updateTime in yyyy-mm-dd form.
		assertTrue(posted[0], posted[0].contains("isApp=1") && posted[0].matches(".*updateTime=\\d{4}-\\d{2}-\\d{2}.*"));
		// The || concatenation checks the three columns in one query.
		assertEquals("renamed, path and tenant kept", "renamed|/k|tk", jdbc().queryForObject("SELECT APP_SYSTEM_NAME || '|' || CONTEXT_PATH || '|' || TENANT_ID FROM PURE_APP_SYSTEM WHERE APP_SYSTEM_ID = ?", String.class, known));
		assertEquals("added|m|1|2099-01-01", jdbc().queryForObject("SELECT APP_SYSTEM_NAME || '|' || MEMO || '|' || DELETE_FLAG || '|' || to_char(UPDATE_DATE, 'YYYY-MM-DD') FROM PURE_APP_SYSTEM WHERE APP_SYSTEM_ID = ?", String.class, fresh));
		// The rows are removed by hand, since the sync commits them in its own transaction.
		jdbc().update("DELETE FROM PURE_APP_SYSTEM WHERE APP_SYSTEM_ID IN (?, ?)", known, fresh);
	}
}
