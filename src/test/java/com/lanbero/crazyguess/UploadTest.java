/*
 * Checks VideoManagerAndroid's upload against the callbacks kept in NativeCalls. A successful
 * upload reports progress up to 100, then finishes with an id equal to the MD5 hex of the file's
 * bytes. A title string with too few ###-separated fields fails at once, a missing file fails
 * after the background work, and stopUpload fails immediately.
 */
package com.lanbero.crazyguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UploadTest extends GameTest {
	/** Runs the GL thread's queue until the game has been told the upload ended. */
	private static List<String> awaitEnd() throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
		// time so callbacks posted from the upload thread get delivered.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String last = NativeCalls.calls.isEmpty() ? "" : NativeCalls.calls.get(NativeCalls.calls.size() - 1);
			if (last.startsWith("onUploadFinish") || last.equals("onUploadFail")) {
				return NativeCalls.calls;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no end: " + NativeCalls.calls);
	}

	@Test
	public void uploadReportsProgressThenTheVideoId() throws Exception {
		byte[] content = new byte[20000];
		content[5] = 42;
		File video = new File(activity.getFilesDir(), "replay.mp4");
		Files.write(video.toPath(), content);
		VideoManagerAndroid.uploadVideo(video.getPath(), "TOKEN", "Round one###party_guess###fun");
		List<String> calls = awaitEnd();
		assertTrue(ShadowLog.getLogsForTag("cocos2d-x debug info").stream().anyMatch(log -> log.msg.equals(
				"prepare uploadVideo, path:" + video.getPath() + ", tag:party,guess, title:Round one")));
		// %032x pads the hash to 32 hex digits, since BigInteger drops leading zeros.
		String id = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
		assertEquals("onUploadFinish " + id, calls.get(calls.size() - 1));
		// The last progress report before the id is 100.
		assertEquals("onUploadProgress 100", calls.get(calls.size() - 2));
		assertTrue(calls.get(0), calls.get(0).startsWith("onUploadProgress "));
	}

	@Test
	public void aBadTitleOrAMissingFileFailsTheUpload() throws Exception {
		// Only two fields, so the upload fails synchronously, before any looper work.
		VideoManagerAndroid.uploadVideo(activity.getFilesDir() + "/replay.mp4", "TOKEN", "Round one###party");
		assertEquals("[onUploadFail]", NativeCalls.calls.toString());
		NativeCalls.calls.clear();
		VideoManagerAndroid.uploadVideo(activity.getFilesDir() + "/none.mp4", "TOKEN", "Round###party###fun");
		assertEquals("[onUploadFail]", awaitEnd().toString());
	}

	@Test
	public void stopUploadCancelsAndFails() {
		// Stopping with no upload running still reports a failure.
		VideoManagerAndroid.stopUpload();
		assertEquals("[onUploadFail]", NativeCalls.calls.toString());
	}
}
