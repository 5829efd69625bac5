/*
 * Robolectric tests of the general commands behind BSNativeInterface.NativeInvoke. These cover
 * device and system info, storage, directories, boot time, text width, alarms and notifications,
 * links, app launching, network state, alerts, md5, the model name and image conversion. Each test
 * sets a shadowed Android service or Build value, calls the command through invoke and compares
 * the returned string. For commands with side effects it then inspects the started activity, the
 * scheduled alarm or the notification. Numbers and booleans come back as strings, and several
 * commands answer an empty string when a parameter is missing or cannot be used.
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.lanbero.crazyguess.GameActivity;
import com.lanbero.crazyguess.GameTest;
import com.lanbero.crazyguess.NativeCalls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

public class NativeInvokeTest extends GameTest {
	/**
	 * Passes an empty platform name. AnalyticsAndPlatformTest also imports this helper.
	 */
	static String invoke(String method, String param) {
		return BSNativeInterface.NativeInvoke(method, param, "");
	}

	@Test
	public void systemInfoAnswersEachKey() {
		// device_id answers this ANDROID_ID.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceSoftwareVersion("01");
		ShadowBuild.setVersionRelease("4.4.2");
		assertEquals("a1b2c3", invoke("GetSystemInfo", "device_id"));
		assertEquals("4.4.2", invoke("GetSystemInfo", "system_version"));
		// The version name, package and channel come from the built manifest and resources, not
		// from anything set in this test.
		assertEquals("3.1", invoke("GetSystemInfo", "version_name"));
		assertEquals("com.lanbero.crazyguess.baidu", invoke("GetSystemInfo", "package_name"));
		assertEquals("YOUR_UMENG_CHANNEL", invoke("GetSystemInfo", "channel"));
	}

	@Test
	public void phoneChannelFollowsTheOperatorPrefix() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Cases are matched by their first five digits: 46000 and 46002 give YiDong, 46001 gives
		// LianTong, 46003 gives DianXin, and any other prefix or a null id gives NoNumber.
		String[][] cases = { { "460001234567890", "YiDong" }, { "460021234567890", "YiDong" },
				{ "460011234567890", "LianTong" }, { "460031234567890", "DianXin" },
				{ "310260000000000", "NoNumber" }, { null, "NoNumber" } };
		for (String[] c : cases) {
			shadowOf(tm).setSubscriberId(c[0]);
			// The subscriber id is the assertion message, so a failure shows which case broke. A
			// null id prints as null.
			assertEquals(c[0], c[1], invoke("GetSystemInfo", "phone_channel"));
		}
	}

	@Test
	public void sdCardPathEndsWithASlashOrSaysThereIsNone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A mounted card gives its directory with a trailing slash, ready for file names to be
		// appended.
		assertEquals(Environment.getExternalStorageDirectory() + "/", invoke("GetSDCardPath", ""));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Unmounted storage answers the fixed text no sd card rather than an empty string.
		assertEquals("no sd card", invoke("GetSDCardPath", ""));
	}

	@Test
	public void mkDirMakesTheWholePath() throws Exception {
		// The ### stays inside the directory name. Since the created directory exists, MKDir is
		// shown to take the whole parameter as one path without splitting it.
		File dir = new File(activity.getFilesDir(), "a###b/c");
		assertEquals("true", invoke("MKDir", dir.getPath()));
		assertTrue(dir.isDirectory());
		// Making a directory that already exists still answers true.
		assertEquals("true", invoke("MKDir", dir.getPath()));
		File file = new File(activity.getFilesDir(), "file");
		assertTrue(file.createNewFile());
		// A path below a plain file cannot be created, so the answer is false.
		assertEquals("false", invoke("MKDir", file.getPath() + "/d"));
	}

	@Test
	public void bootTimeIsInWholeSeconds() {
		// Moving the clock by 125.3 s makes the truncation visible: elapsedRealtime is divided by
		// 1000 and the fraction is dropped. If elapsedRealtime were 125300, the answer would be
		// 125.
		ShadowSystemClock.advanceBy(Duration.ofMillis(125300));
		long expected = android.os.SystemClock.elapsedRealtime() / 1000;
		assertEquals("" + expected, invoke("GetSystemBootTime", ""));
	}

	@Test
	public void measureStringWidthUsesTheNamedFontAndAnIntegerSize() {
		String font = "fonts/DejaVuSans.ttf";
		// The fields are text###font asset path###size, and an integer size gives a positive
		// width.
		assertTrue(Integer.parseInt(invoke("MeasureStringWidth", "Hello###" + font + "###20")) > 0);
		// A fractional size such as 12.5 is not accepted as an integer, so the answer is empty.
		assertEquals("", invoke("MeasureStringWidth", "Hello###" + font + "###12.5"));
		assertEquals("", invoke("MeasureStringWidth", "Hello###fonts/none.ttf###20"));
	}

	@Test
	public void alarmShowsItsMessageAsANotificationThatOpensTheGame() {
		long before = ShadowSystem.currentTimeMillis();
		// The fields are message###delay in seconds. 3600 s is 3600000 ms, so the alarm must
		// trigger no earlier than that after the time taken before the call.
		assertEquals("", invoke("StartAlarm", "Time to play###3600"));
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= before + 3600000L);
		// The pending intent's saved intent is copied and resolved to prove that it targets
		// BSAlarmService as declared in the manifest.
		Intent fired = new Intent(shadowOf(alarm.operation).getSavedIntent());
		assertEquals("org.dorvevia.BSAlarmService",
				activity.getPackageManager().resolveService(fired, 0).serviceInfo.name);

		// Starting the service with that intent, as the fired alarm would, is expected to post
		// notification 0 carrying the message.
		Robolectric.buildService(BSAlarmService.class, fired).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(0);
		assertEquals("Time to play", shadowOf(notification).getContentText());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void cancelAllNotificationCancelsEveryAlarmAndNotification() {
		invoke("StartAlarm", "one###60");
		invoke("StartAlarm", "two###120");
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		// Only the first alarm is fired, so one notification exists before the cancel.
		Robolectric.buildService(BSAlarmService.class,
				new Intent(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent())).create().startCommand(0, 1);

		invoke("CancelAllNotification", "");
		// CancelAllNotification must clear both scheduled alarms as well as the posted
		// notification.
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void commandMissingAPartGivesEmpty() {
		// Without a ### separator the delay field is missing. The command then answers empty and
		// schedules nothing, instead of throwing.
		assertEquals("", invoke("StartAlarm", "no delay"));
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void openUrlViewsThePage() {
		// The URL, query included, is passed whole as the data of an ACTION_VIEW intent.
		invoke("OpenUrl", "http://example.com/a?b=1");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://example.com/a?b=1"), intent.getData());
	}

	@Test
	public void openAppLaunchesAnInstalledAppOrOpensItsDownload() {
		// While the package has no launcher activity, OpenApp answers 0 and views the download
		// link given as the second field.
		assertEquals("0", invoke("OpenApp", "com.example.other###http://example.com/get"));
		assertEquals(Uri.parse("http://example.com/get"), shadowOf(activity).getNextStartedActivity().getData());

		ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
		// Registering a MAIN/LAUNCHER activity for the package makes its launch intent resolvable.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
		assertEquals("1", invoke("OpenApp", "com.example.other###http://example.com/get"));
		// The launch is recorded on the application's shadow rather than the activity's.
		assertEquals(main, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
	}

	@Test
	public void wifiAndNetworkStates() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// All default networks are removed so that only the ones set here count.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// A connected mobile network alone is not Wi-Fi, so the answer is 0.
		assertEquals("0", invoke("IsUsingWifi", ""));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("1", invoke("IsUsingWifi", ""));

		// An active network that is still connecting already counts as available.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
		assertEquals("1", invoke("IsNetworkAvailable", ""));
		shadowOf(cm).setActiveNetworkInfo(null);
		// No active network at all gives 0.
		assertEquals("0", invoke("IsNetworkAvailable", ""));
	}

	@Test
	public void alertTellsTheGameWhichButtonWasPressed() {
		// The fields are title###message###buttons. With a single label only the positive button
		// is shown.
		invoke("BSAlert", "Title###Message###OK");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Message", shadowOf(dialog).getMessage());
		assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		invoke("BSAlert", "Title###Message###OK###Cancel");
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Button answers are posted, so nothing is recorded until the idle. The positive click
		// reports Ok and the negative click reports Cancel.
		assertTrue(NativeCalls.calls.isEmpty());
		idle();
		assertEquals("[CallC BSAlert Ok, CallC BSAlert Cancel]", NativeCalls.calls.toString());
	}

	@Test
	public void md5IsLowerCaseHexOfTheUtf8Bytes() {
		// The digest is taken over UTF-8 bytes and written as 32 lowercase hex digits, for ASCII
		// and for Chinese text alike.
		assertEquals("5d41402abc4b2a76b9719d911017c592", invoke("md5", "hello"));
		assertEquals("db15c90a2446b70d088f289e45888e57", invoke("md5", "疯狂来往"));
	}

	@Test
	public void deviceModelNameNamesTheMakerOnce() {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("samsung GT-I9300");
		// The model already begins with the maker, so the maker is not added twice. The first
		// letter is capitalized in both cases, as lge becomes Lge.
		assertEquals("Samsung GT-I9300", invoke("GetDeviceModelName", ""));
		ShadowBuild.setManufacturer("lge");
		ShadowBuild.setModel("Nexus 5");
		assertEquals("Lge Nexus 5", invoke("GetDeviceModelName", ""));
	}

	@Test
	public void imageDataIsConvertedToPng() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 4×3 JPEG is made in memory, and the PNG it converts to must decode to the same size.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		byte[] png = BSNativeInterface.convertImageDataToPng(jpeg.toByteArray());
		Bitmap converted = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(4, converted.getWidth());
		assertEquals(3, converted.getHeight());
	}
}
