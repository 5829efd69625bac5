package com.lanbero.crazyguess;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.dorvevia.BSNativeInterface;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts GameActivity as the host does, with the game's native callbacks kept in NativeCalls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { NativeCalls.NativeInterface.class, NativeCalls.VideoManager.class,
		NativeCalls.VideoPlayer.class, NativeCalls.Sms.class, NativeCalls.WeiboShare.class,
		NativeCalls.WechatEntry.class, NativeCalls.Social.class })
public abstract class GameTest {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void launchGame() {
		// calls is static. It is cleared before setup, so whatever the launch itself reports stays
		// in the list.
		NativeCalls.calls.clear();
		// setup runs create, start, resume and makes the window visible.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/** The platform a test named stays in BSNativeInterface; later tests start with none. */
	@After
	public void forgetPlatform() {
		BSNativeInterface.NativeInvoke("", "", "");
	}

	/** Runs what was posted to the main looper, which stands in for the GL thread too. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
