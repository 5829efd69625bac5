/*
 * Robolectric tests of the full-screen video player. Each test starts the opening video through
 * DSSystemVideoPlayer.playLocalVideo and then ends it in one of several ways: the close button,
 * running past its end, a tap, or the activity stopping. The tests then check the playing flags on
 * the activity and on GameActivity, and the finish callback recorded in NativeCalls. That callback
 * is only recorded once the main looper is idled, so each test idles before reading
 * NativeCalls.calls.
 */
package com.lanbero.crazyguess;

import static com.lanbero.crazyguess.CaptureAndReplayTest.find;
import static com.lanbero.crazyguess.CaptureAndReplayTest.oneSecondMedia;
import static com.lanbero.crazyguess.CaptureAndReplayTest.playingVideoView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import com.lanbero.exittrap.ExitTrap;

import org.junit.Test;

public class VideoPlayerTest extends GameTest {
	private static final String OPENING_VIDEO = "res/videos/opening_video.mp4";

	@Test
	public void closeButtonEndsTheOpeningVideoPlayedFromAssets() {
		oneSecondMedia();
		// With false as the second argument, this test ends the video with the close button rather
		// than a tap.
		DSSystemVideoPlayer.playLocalVideo(OPENING_VIDEO, false);
		VideoView view = playingVideoView(activity);
		assertTrue(view.isPlaying());
		assertNotNull(shadowOf(view.mPlayer).getDataSource());
		assertTrue(activity.isPlayingOpenVideo);
		assertTrue(GameActivity.isPlayingXingVideo);
		View close = DSSystemVideoPlayer.exitView;
		assertEquals(com.lanbero.crazyguess.baidu.R.drawable.teach_video_close,
				shadowOf(close.getBackground()).getCreatedFromResId());

		close.performClick();
		// The close button's parent has no parent left, so the test expects the button's container
		// to have been detached along with the player.
		assertNull(close.getParent().getParent());
		assertFalse(activity.isPlayingOpenVideo);
		assertFalse(GameActivity.isPlayingXingVideo);
		idle();
		// In the first two tests the callback carries the same boolean that was given to
		// playLocalVideo.
		assertEquals("[onVideoPlayFinished false]", NativeCalls.calls.toString());
	}

	@Test
	public void videoEndsAtItsEndOrOnATapWhenTapExitIsSet() {
		oneSecondMedia();
		DSSystemVideoPlayer.playLocalVideo(OPENING_VIDEO, true);
		playingVideoView(activity);
		// Two seconds of main-looper time are idled, which runs the media set up by oneSecondMedia
		// past its end. That fires the finish callback without any touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("[onVideoPlayFinished true]", NativeCalls.calls.toString());

		DSSystemVideoPlayer.playLocalVideo(OPENING_VIDEO, true);
		VideoView view = playingVideoView(activity);
		long now = SystemClock.uptimeMillis();
		// A full down-and-up pair is dispatched. With tap exit set, the test expects the view to
		// stop at once, while the callback still waits for the idle.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertFalse(view.isPlaying());
		idle();
		assertEquals("[onVideoPlayFinished true, onVideoPlayFinished true]", NativeCalls.calls.toString());
	}

	@Test
	public void leavingDuringTheOpeningVideoEndsTheApp() {
		oneSecondMedia();
		DSSystemVideoPlayer.playLocalVideo(OPENING_VIDEO, false);
		idle();
		// ExitTrap turns System.exit into a SecurityException that carries the status. The finally
		// block puts the previous manager back so the trap does not outlast this test.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new ExitTrap());
		try {
			// Pausing and then stopping the activity during the opening video is expected to call
			// System.exit(0). Reaching fail means it did not.
			controller.pause().stop();
			fail("the app was not ended");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(activity.isFinishing());
	}
}
