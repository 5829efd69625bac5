/*
 * Exercises GameActivity's video features under Robolectric: front-camera capture, replay of the
 * recorded video, the back key during a replay, saving a replay to the gallery, video thumbnails
 * and the tutorial video. Each test starts from the activity GameTest launches and checks the
 * native callbacks kept in NativeCalls, and whatever was written under /sdcard is deleted
 * afterwards. The helpers find a view in the window, give every media source a length and hand a
 * VideoView its surface, so that playback can begin.
 */
package com.lanbero.crazyguess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

public class CaptureAndReplayTest extends GameTest {
	private static final File SDCARD = new File("/sdcard");

	@After
	public void removeWhatWasWritten() throws Exception {
		deleteAll(SDCARD);
	}

	/**
	 * Deletes the children before their directory, since a non-empty directory cannot be deleted;
	 * listFiles returns null for a plain file, which ends the recursion.
	 */
	static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}

	/** Finds the first view of the class under the activity's window. */
	static <T extends View> T find(View view, Class<T> type) {
		// Depth-first in child order, so the first match found is returned; null when nothing
		// matches.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Gives every media source a one-second length, and the video view its surface. */
	static VideoView playingVideoView(GameActivity activity) {
		// Runs posted work first, so a view added from a posted task is there to be found.
		idle();
		VideoView view = find(activity.getWindow().getDecorView(), VideoView.class);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		// Loops over a copy, so a callback that changes the holder's list cannot disturb the loop.
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			// Robolectric's holder never creates a surface by itself, so this call is what lets
			// VideoView.play run.
			callback.surfaceCreated(holder);
		}
		return view;
	}

	static void oneSecondMedia() {
		// MediaInfo(1000, 0) means 1000 ms of media and no preparation delay, so playback ends
		// after one second of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void captureRecordsTheFrontCameraIntoTheVideoPath() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Camera 0 faces back and camera 1 faces front, so onResume's search must pick 1.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		// Pausing and resuming reopens the camera now that these camera infos are in place.
		controller.pause().resume();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		GameActivity.captureManagerStart();
		CaptureManagerAndroid capture = find(activity.getWindow().getDecorView(), CaptureManagerAndroid.class);
		MediaRecorder recorder = capture.mRecorder;
		ShadowMediaRecorder shadowRecorder = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
		assertEquals(GameActivity.getVideoPath(), shadowRecorder.getOutputPath());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, shadowRecorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioSource.CAMCORDER, shadowRecorder.getAudioSource());
		// Compared as text because GameActivity returns the size as a String.
		assertEquals(GameActivity.getVideoWidth(), "" + shadowRecorder.getVideoWidth());
		assertEquals(GameActivity.getVideoHeight(), "" + shadowRecorder.getVideoHeight());
		// start unlocked the camera so the recorder could use it.
		assertFalse(shadowOf(capture.mCamera).isLocked());

		GameActivity.captureManagerStop();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder.getState());
		assertNull(capture.mRecorder);
		// Clears the static camera list so later tests start with none.
		ShadowCamera.clearCameraInfo();
	}

	@Test
	public void replayPlaysToItsEndThenTellsTheGame() {
		oneSecondMedia();
		GameActivity.replayVideo();
		VideoView view = playingVideoView(activity);
		assertTrue(view.isPlaying());
		assertEquals(DataSource.toDataSource(GameActivity.getVideoPath()), shadowOf(view.mPlayer).getDataSource());

		// Two seconds of looper time outlast the one-second media, so completion fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The grandparent is null once the view's container has been removed from the window.
		assertNull(view.getParent().getParent());
		assertEquals("[onReplayVideoDone]", NativeCalls.calls.toString());
	}

	@Test
	public void backKeyStopsAPlayingReplayAndIsIgnoredOtherwise() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With no replay showing, back is still consumed but tells the game nothing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		idle();
		assertTrue(NativeCalls.calls.isEmpty());

		oneSecondMedia();
		GameActivity.replayVideo();
		VideoView view = playingVideoView(activity);
		// Back stops playback at once; the game's callback waits for the idle below.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(view.isPlaying());
		assertNull(view.getParent().getParent());
		idle();
		assertEquals("[onReplayVideoDone]", NativeCalls.calls.toString());
	}

	@Test
	public void saveReplayCopiesIntoTheGalleryToTheSecond() throws Exception {
		// Before any replay file exists, saving reports fail.
		assertEquals("fail", GameActivity.saveReplay());

		// Robolectric's media provider refuses _data, which a device gives an app of this target.
		ShadowContentResolver.registerProviderInternal("media", null);
		byte[] replay = { 1, 2, 3, 4 };
		Files.write(new File(GameActivity.getVideoPath()).toPath(), replay);
		String saved = GameActivity.saveReplay();
		// Expects a path under DCIM with a fixed folder and prefix, then an eight-digit date and a
		// six-digit time.
		assertTrue(saved, saved.matches("/sdcard/DCIM/疯狂来往/疯狂来往_\\d{8}_\\d{6}\\.mp4"));
		assertArrayEquals(replay, Files.readAllBytes(new File(saved).toPath()));
		// The saved file is inserted into the video store and announced with a media-scan
		// broadcast.
		ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(saved, insert.getContentValues().getAsString(MediaStore.Video.Media.DATA));
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(saved, scan.getData().getPath());
	}

	@Test
	public void thumbnailOfAVideoIsAPngAtTheCaptureSize() {
		String video = "/sdcard/DCIM/a.mp4";
		ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		// The frame at 500000 microseconds sits halfway through the 1000 ms given above.
		ShadowMediaMetadataRetriever.addFrame(video, 500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		byte[] png = GameActivity.getImageFromDCIMVideo(video);
		Bitmap thumbnail = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertNotNull(thumbnail);
		// The 64 by 48 frame comes back at GameActivity's capture size, not at its own.
		assertEquals(GameActivity.getVideoWidth(), "" + thumbnail.getWidth());
		assertEquals(GameActivity.getVideoHeight(), "" + thumbnail.getHeight());
		// A video with no metadata yields an empty array, not null.
		assertEquals(0, GameActivity.getImageFromDCIMVideo("/sdcard/DCIM/none.mp4").length);
	}

	@Test
	public void tutorialVideoTellsTheGameItIsDone() {
		GameActivity.playTutorialVideo();
		idle();
		// The tutorial's end reaches the game through posted work, hence the idle.
		assertEquals("[onTutorialVideoPlayDone]", NativeCalls.calls.toString());
	}
}
