/*
 * Robolectric tests of the analytics and platform commands reached through
 * BSNativeInterface.NativeInvoke. They check the records kept by UMGameAgent, the activities
 * started, the log lines written and the native callbacks captured in NativeCalls. Parameters
 * travel as one string with ### between fields, and each field is expected to appear as its own
 * word in the record. The third NativeInvoke argument names the platform: the invoke helper passes
 * an empty one, while the platform tests pass Android or iOS.
 */
package org.dorvevia;

import static org.dorvevia.NativeInvokeTest.invoke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.lanbero.crazyguess.GameTest;
import com.lanbero.crazyguess.NativeCalls;
import com.lanbero.crazyguess.SmsTool;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Arrays;
import java.util.List;

import org.dorvevia.ad.BSAd;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class AnalyticsAndPlatformTest extends GameTest {
	/**
	 * Returns a view of the last count records, so earlier records such as lifecycle ones do not
	 * affect the comparison. A count larger than the list throws IndexOutOfBoundsException,
	 * because the start index turns negative.
	 */
	private static List<String> lastRecords(int count) {
		return UMGameAgent.records.subList(UMGameAgent.records.size() - count, UMGameAgent.records.size());
	}

	@Test
	public void eventsLevelsAndPaymentsReachAnalyticsInOrder() {
		invoke("BSUmengLogEvent", "share");
		invoke("BSUmengLogEvent", "share###wechat");
		invoke("BSUmengBeginEvent", "round");
		invoke("BSUmengBeginEvent", "round###2");
		invoke("BSUmengEndEvent", "round");
		invoke("BSUmengEndEvent", "round###2");
		// A purchase packs five fields and a recharge three, and each is recorded in the same
		// order it was given.
		invoke("BSUmengLogPurchase", "6###hint###2###3###1");
		invoke("BSUmengLogRecharge", "6###60###1");
		invoke("BSUmengStartLevel", "L1");
		invoke("BSUmengFinishLevel", "L1");
		invoke("BSUmengFailLevel", "L2");
		assertEquals(Arrays.asList("event share", "event share wechat", "begin round", "begin round 2",
				"end round", "end round 2", "purchase 6 hint 2 3 1", "recharge 6 60 1", "startLevel L1",
				"finishLevel L1", "failLevel L2"), lastRecords(11));
	}

	@Test
	public void onlineConfigIsLoadedAndAnswered() throws Exception {
		invoke("BSUmengUpdateConfig", "");
		idle();
		// The polling thread sees the config within a second and hands the answer to the GL thread.
		for (int i = 0; i < 40 && shadowOf(Looper.getMainLooper()).isIdle() && NativeCalls.calls.isEmpty(); i++) {
			Thread.sleep(100);
		}
		// Nothing reaches NativeCalls until the answer posted to the main looper has run.
		assertTrue(NativeCalls.calls.isEmpty());
		idle();
		// With the config already loaded, the second request is expected to answer without another
		// idle, which gives two Success calls.
		invoke("BSUmengUpdateConfig", "");
		assertEquals("[CallC BSUmengUpdateConfigSuccess Success, CallC BSUmengUpdateConfigSuccess Success]",
				NativeCalls.calls.toString());
		assertEquals("1", invoke("BSUmengGetConfigParam", "DO-NOT-DELETE"));
		assertEquals("1", invoke("BSUmengGetOnlineParam", "DO-NOT-DELETE"));
		// An unknown key answers an empty string rather than null.
		assertEquals("", invoke("BSUmengGetConfigParam", "missing"));
		assertEquals("YOUR_UMENG_CHANNEL", invoke("BSUmengGetChannel", ""));
	}

	@Test
	public void feedbackOpensItsScreenAndUpdateFindsNothingNewer() {
		invoke("BSUmengFeedback", "");
		assertEquals("com.umeng.fb.ConversationActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		invoke("BSUmengCheckUpdate", "");
		assertEquals("no newer version than 3.1", ShadowLog.getLogsForTag("UmengUpdateAgent").get(0).msg);
	}

	@Test
	public void androidPlatformLogsInAtOnceAndAnswersItsState() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// On the Android platform, login returns empty at once. Its success callback is posted and
		// shows up only after the idle below.
		assertEquals("", BSNativeInterface.NativeInvoke("PlatformLogin", "", "Android"));
		assertEquals("2", BSNativeInterface.NativeInvoke("PlatformGetLoginState", "", "Android"));
		// The user id is the ANDROID_ID stored just above.
		assertEquals("a1b2c3", BSNativeInterface.NativeInvoke("PlatformGetUserID", "", "Android"));
		BSNativeInterface.NativeInvoke("PlatformUpdateVersion", "", "Android");
		// Exactly one log line under this tag shows that PlatformUpdateVersion runs the update
		// check once.
		assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
		for (String method : new String[] { "PlatformSetAppIdAndKey", "PlatformSetIsDebugMode", "PlatformBuyGood",
				"PlatformFeedback", "PlatformAccountManagement", "PlatformEnterAppBBS", "PlatformEnterForeground",
				"PlatformQuitGame", "PlatformSetLoginStateToTrue" }) {
			// Every method gets the same six-field parameter and must answer empty. The method
			// name is the assertion message, so a failure names the method.
			assertEquals(method, "", BSNativeInterface.NativeInvoke(method, "a###b###c###1###2###d", "Android"));
		}
		idle();
		// None of the looped methods adds a native call, so only the login answer is recorded.
		assertEquals("[CallC PlatformLogin success]", NativeCalls.calls.toString());
		// Under the iOS platform name, the same query answers empty.
		assertEquals("", BSNativeInterface.NativeInvoke("PlatformGetLoginState", "", "iOS"));
	}

	@Test
	public void lifecycleReachesAnalyticsAndTheNamedPlatform() {
		// The state is read with the Android platform before the lifecycle calls, and the three
		// log lines counted at the end are expected after that.
		BSNativeInterface.NativeInvoke("PlatformGetLoginState", "", "Android");
		controller.pause().resume();
		assertEquals(Arrays.asList("onPause", "onResume"), lastRecords(2));
		SmsTool.sendSMS("Come and play");
		// The SMS screen's result is delivered back as cancelled, so it goes through the
		// activity's result handling.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(3, ShadowLog.getLogsForTag("plate is ").size());
	}

	@Test
	public void dkPlatformStartsWithTheMetaDataQuitsAndStops() {
		DKPlatformSettings settings = DKPlatform.getInstance().getSettings();
		// The four settings come from the placeholder meta-data values in the manifest.
		assertEquals(Arrays.asList("YOUR_BAIDU_DK_ID", "YOUR_BAIDU_DK_KEY", "YOUR_BAIDU_DK_SECRET",
				"YOUR_BAIDU_DK_CHANNELID"), Arrays.asList(settings.appId, settings.appKey, settings.appSecret,
				settings.channelId));
		assertTrue(DKPlatform.getInstance().isSuspensionServiceRunning());

		// onQuit is expected to return true once the exit dialog answers. After that the activity
		// must be finishing and the process killed.
		assertTrue(BSAd.onQuit());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// onDestroy is expected to stop the floating service that init started.
		BSAd.onDestroy();
		assertFalse(DKPlatform.getInstance().isSuspensionServiceRunning());
	}
}
