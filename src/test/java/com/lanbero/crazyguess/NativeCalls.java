/*
 * Each nested class is a Robolectric shadow that swaps a class's native static callbacks for a
 * method appending one line of text to calls. A line is the method name followed by its arguments,
 * separated by spaces, so tests compare the list, or its toString, with expected strings. GameTest
 * installs every shadow and clears calls before each test; tests may also clear it between steps.
 */
package com.lanbero.crazyguess;

import com.lanbero.crazyguess.baidu.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.social.BSSocialManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Shadows of the native methods through which the Java side tells the C++ game things; every call
 * is kept in order in calls.
 */
public class NativeCalls {
	/**
	 * Static and shared by all shadows; list order is call order.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implements(BSNativeInterface.class)
	public static class NativeInterface {
		@Implementation
		protected static String CallC(String type, String msg) {
			// Every call into the game gets an empty reply.
			calls.add("CallC " + type + " " + msg);
			return "";
		}
	}

	@Implements(VideoManagerAndroid.class)
	public static class VideoManager {
		@Implementation
		protected static void onUploadFinish(String videoId) {
			calls.add("onUploadFinish " + videoId);
		}

		@Implementation
		protected static void onUploadFail() {
			calls.add("onUploadFail");
		}

		@Implementation
		protected static void onUploadProgress(int count) {
			calls.add("onUploadProgress " + count);
		}

		@Implementation
		protected static void onReplayVideoDone() {
			calls.add("onReplayVideoDone");
		}

		@Implementation
		protected static void onTutorialVideoPlayDone() {
			calls.add("onTutorialVideoPlayDone");
		}
	}

	@Implements(DSSystemVideoPlayer.class)
	public static class VideoPlayer {
		@Implementation
		protected static void onVideoPlayFinished(boolean aTapExit) {
			// The flag is written as true or false.
			calls.add("onVideoPlayFinished " + aTapExit);
		}
	}

	@Implements(SmsTool.class)
	public static class Sms {
		@Implementation
		protected static void onSendSmsSuccess() {
			calls.add("onSendSmsSuccess");
		}

		@Implementation
		protected static void onSendSmsFail() {
			calls.add("onSendSmsFail");
		}
	}

	@Implements(WBShareActivity.class)
	public static class WeiboShare extends ShadowActivity {
		@Implementation
		protected static void onCommShareSuccess() {
			calls.add("onCommShareSuccess");
		}

		@Implementation
		protected static void onCommShareCancel() {
			calls.add("onCommShareCancel");
		}

		@Implementation
		protected static void onCommShareFail() {
			calls.add("onCommShareFail");
		}
	}

	@Implements(WXEntryActivity.class)
	public static class WechatEntry extends ShadowActivity {
		/**
		 * Records the same names as WeiboShare, so a test sees the same entry whichever app
		 * replied.
		 */
		@Implementation
		protected static void onCommShareSuccess() {
			calls.add("onCommShareSuccess");
		}

		@Implementation
		protected static void onCommShareCancel() {
			calls.add("onCommShareCancel");
		}

		@Implementation
		protected static void onCommShareFail() {
			calls.add("onCommShareFail");
		}
	}

	@Implements(BSSocialManager.class)
	public static class Social {
		@Implementation
		protected static void onInitFinish(int type, int status, String msg) {
			calls.add("onInitFinish " + type + " " + status + " " + msg);
		}

		@Implementation
		protected static void onLoginFinish(int type, int status, String msg) {
			calls.add("onLoginFinish " + type + " " + status + " " + msg);
		}

		@Implementation
		protected static void onQueryUserInfoFinish(int type, int status, String msg, String[] userInfo) {
			// Arrays.toString renders the user info as [a, b], or as null for a null array.
			calls.add("onQueryUserInfoFinish " + type + " " + status + " " + msg + " " + Arrays.toString(userInfo));
		}

		@Implementation
		protected static void onInviteFinish(int type, int status, String msg) {
			calls.add("onInviteFinish " + type + " " + status + " " + msg);
		}
	}
}
