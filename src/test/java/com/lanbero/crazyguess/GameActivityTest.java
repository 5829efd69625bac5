/*
 * Runs GameActivity through setup, then pause, stop and destroy without the native shadows,
 * checking what setup leaves behind: both static activity references, the capture view with an
 * open camera, and the analytics, push, platform and Weibo setup.
 */
package com.lanbero.crazyguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.duoku.platform.single.DKPlatform;
import com.umeng.analytics.game.UMGameAgent;

import org.dorvevia.BSNativeInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test
	public void startsAndRunsThroughItsLifecycle() {
		// Sends Robolectric's log to standard output for this run and turns it off at the end.
		ShadowLog.stream = System.out;
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		assertSame(activity, GameActivity.activity);
		assertSame(activity, BSNativeInterface.activity);
		CaptureManagerAndroid capture = CaptureAndReplayTest.find(activity.getWindow().getDecorView(), CaptureManagerAndroid.class);
		assertNotNull(capture);
		// The capture view's parent is moved 10000 pixels off both axes, so the camera previews
		// without being seen.
		assertEquals(-10000f, ((View) capture.getParent()).getTranslationX(), 0f);
		assertEquals(-10000f, ((View) capture.getParent()).getTranslationY(), 0f);
		assertTrue(UMGameAgent.records.contains("init"));
		assertEquals("YOUR_BAIDU_PUSH_API_KEY", PushManager.getApiKey());
		assertEquals("YOUR_BAIDU_DK_ID", DKPlatform.getInstance().getSettings().appId);
		assertNotNull(CGWeibo.mWeiboShareAPI);
		assertNotNull(capture.mCamera);

		// Ending the lifecycle must not throw, even with the camera still open.
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
		ShadowLog.stream = null;
	}
}
