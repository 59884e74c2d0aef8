/*
 * The first test opens a screen with __PID and polls PURE_LOG_VISIT until the row, saved on
 * another thread, shows up. The second streams a file from the upload folder and expects an empty
 * body for names that reach outside it.
 */
package com.lordavex.pure;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * The visit log of a screen opened with __PID, and images streamed from the upload folder.
 */
public class VisitLogImageTest extends PureTestCase {

	public void testVisitWithPidLandsInVisitLog() throws Exception {
		String loginId = "vl" + System.nanoTime();
		newUser(loginId);
		login(loginId, "pw");
		run("/pure/Frame.action", "__PID", "logEnter");
		String sql = "SELECT count(*) FROM PURE_LOG_VISIT v JOIN PURE_USER u ON u.USER_ID = v.USER_ID WHERE u.LOGIN_ID = ? AND v.RESOURCES_ID = 'logEnter'";
		int rows = 0;
		// At most 50 waits of 100 ms, about five seconds, before the count is taken as final.
		for (int wait = 0; wait < 50 && rows == 0; wait++) { // the runner's thread saves it soon after
			Thread.sleep(100);
			rows = count(sql, loginId);
		}
		assertEquals(1, rows);
	}

	public void testImageFromUploadFolderAndPathRefused() throws Exception {
		File folder = new File(applicationContext.getBean("uploadFileHelper", UploadFileHelper.class).getPrefix());
		String name = "img" + System.nanoTime();
		File image = new File(folder, name + ".png");
		File outside = new File(folder.getParentFile(), name);
		FileUtils.writeStringToFile(image, "image bytes", "UTF-8");
		FileUtils.writeStringToFile(outside, "secret", "UTF-8");
		try {
			login("admin", "admin");
			assertEquals("image bytes", run("/pure/ImgHelper!getImage.action", "fileName", name + ".png").getContentAsString());
			// Both the ../ name and the absolute path point at the file beside the folder, and
			// neither gets any content.
			assertEquals("", run("/pure/ImgHelper!getImage.action", "fileName", "../" + name).getContentAsString());
			assertEquals("", run("/pure/ImgHelper!getImage.action", "fileName", outside.getAbsolutePath()).getContentAsString());
		} finally {
			image.delete();
			outside.delete();
		}
	}
}
