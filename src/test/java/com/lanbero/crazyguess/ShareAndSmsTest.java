/*
 * Covers WeChat and Weibo sharing and the SMS invite, driven as the game drives them through
 * BSNativeInterface.NativeInvoke with ###-separated parameters. WeChat shares are checked on the
 * intents they start, whose extras carry the scene, links, titles and thumbnails; without WeChat
 * installed, each share shows a toast instead. Replies from WeChat and Weibo are handed to their
 * entry activities, which must finish and tell the game through NativeCalls. The SMS tests pick a
 * contact from a small test provider and check the SENDTO intent and the callback the game gets.
 */
package com.lanbero.crazyguess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lanbero.crazyguess.baidu.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.dorvevia.BSNativeInterface;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class ShareAndSmsTest extends GameTest {
	/**
	 * Writes an 8 by 8 PNG into the app's files and returns its path, for use as a share
	 * thumbnail.
	 */
	private String thumb() throws Exception {
		File file = new File(activity.getFilesDir(), "thumb.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/**
	 * Robolectric's package manager then lists WeChat's package, which turns isWXAppInstalled to
	 * 1.
	 */
	private void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	private static String share(String method, String param) {
		// The third argument stays empty; the call's reply comes back as a string.
		return BSNativeInterface.NativeInvoke(method, param, "");
	}

	@Test
	public void wechatIsRegisteredAndFound() {
		// The second ###-separated field is the WeChat app id, which later share intents carry.
		assertEquals("test", share("BSShareRegisterApp", "x###wx123"));
		assertEquals("0", share("isWXAppInstalled", ""));
		installWeChat();
		assertEquals("1", share("isWXAppInstalled", ""));
	}

	@Test
	public void sharesReachWeChatWithTheirScene() throws Exception {
		share("BSShareRegisterApp", "x###wx123");
		installWeChat();
		String thumb = thumb();
		// Fields are scene, thumbnail path and image; an http image is sent by URL, while a local
		// path, as in the next share, is sent as bytes.
		share("BSShareShareImage", "0###" + thumb + "###http://example.com/big.png");
		Intent image = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXAPIFactory.WECHAT_PACKAGE, image.getPackage());
		assertEquals("wx123", image.getStringExtra(WXAPIFactory.EXTRA_APP_ID));
		// Scenes 0 and 1 pass unchanged into the request's scene extra.
		assertEquals(0, image.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals("http://example.com/big.png", image.getStringExtra("_wximageobject_imageUrl"));
		assertNotNull(image.getByteArrayExtra("_wxobject_thumbdata"));

		share("BSShareShareImage", "1###" + thumb + "###" + thumb);
		Intent imageData = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, imageData.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertNotNull(imageData.getByteArrayExtra("_wximageobject_imageData"));

		// Fields are scene, video link, thumbnail, title and description.
		share("BSShareShareVideo", "1###http://example.com/v###" + thumb + "###Round###Watch");
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, video.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals("http://example.com/v", video.getStringExtra("_wxvideoobject_videoUrl"));
		assertEquals("Round", video.getStringExtra("_wxobject_title"));

		// Same five fields as the video share, with a web page link in second place.
		share("BSShareShareURL", "0###http://example.com/p###" + thumb + "###Page###Read");
		Intent url = shadowOf(activity).getNextStartedActivity();
		assertEquals(0, url.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertEquals("http://example.com/p", url.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals("Read", url.getStringExtra("_wxobject_description"));
	}

	@Test
	public void withoutWeChatASharesOnlyShowsAToast() throws Exception {
		share("BSShareRegisterApp", "x###wx123");
		// Each method gets scene, thumbnail, link, title and description.
		for (String method : new String[] { "BSShareShareImage", "BSShareShareVideo", "BSShareShareURL" }) {
			share(method, "0###" + thumb() + "###http://example.com/x###T###D");
		}
		// Three shares give three toasts and start no activity.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("出错了，您还没有安装微信哦!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wechatRepliesTellTheGameAndFinish() {
		share("BSShareRegisterApp", "x###wx123");
		// Four reply codes and one plain request yield only three calls, so not every one of them
		// reaches the game.
		for (int code : new int[] { 0, -4, -2, -3 }) {
			Intent reply = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, code);
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
			// Every reply ends the entry activity, whatever its code.
			assertTrue(entry.isFinishing());
		}
		Intent request = new Intent().putExtra(WXAPIFactory.EXTRA_TRANSACTION, "t1");
		// A request instead of a reply must finish the activity too.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, request).create().get().isFinishing());
		assertEquals(Arrays.asList("onCommShareSuccess", "onCommShareFail", "onCommShareCancel"), NativeCalls.calls);
	}

	@Test
	public void weiboRepliesTellTheGameOnCreateOrAsANewIntent() {
		for (int code : new int[] { 0, 1, 2 }) {
			Intent reply = new Intent().putExtra("_weibo_resp_errcode", code).putExtra("_weibo_resp_errstr", "e");
			// A reply carried in the creating intent finishes the activity straight away.
			assertTrue(Robolectric.buildActivity(WBShareActivity.class, reply).create().get().isFinishing());
		}
		// Created without a reply, the activity stays open and waits for one.
		ActivityController<WBShareActivity> weibo = Robolectric.buildActivity(WBShareActivity.class).create();
		assertFalse(weibo.get().isFinishing());
		// A reply arriving later as a new intent is handled the same way.
		weibo.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
		assertTrue(weibo.get().isFinishing());
		assertEquals(Arrays.asList("onCommShareSuccess", "onCommShareCancel", "onCommShareFail", "onCommShareSuccess"),
				NativeCalls.calls);
	}

	@Test
	public void canSendSmsWhenTheDeviceHasTelephony() {
		// canSendSMS follows the telephony feature flag.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		assertTrue(SmsTool.canSendSMS());
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		assertFalse(SmsTool.canSendSMS());
	}

	/** One contact, id 7, with the number 13800000000. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Phone queries return the number only when the selection args include contact id 7;
			// any other query lists contact 7 as having a phone.
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				if (Arrays.asList(args).contains("7")) {
					phones.addRow(new Object[] { "13800000000" });
				}
				return phones;
			}
			MatrixCursor contacts = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.HAS_PHONE_NUMBER });
			contacts.addRow(new Object[] { "7", "1" });
			return contacts;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void smsInviteGoesToThePickedContact() {
		// Registers the provider under the contacts authority so the resolver's queries reach it.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
		SmsTool.sendSMS("Come and play");
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		// Answers the picker with contact 7's URI, which leads to its number in the SENDTO intent.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:13800000000"), sms.getData());
		assertEquals("Come and play", sms.getStringExtra("sms_body"));

		// The SMS screen returns RESULT_CANCELED here, and the game is still told the send
		// succeeded.
		shadowOf(activity).receiveResult(sms, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("[onSendSmsSuccess]", NativeCalls.calls.toString());
	}

	@Test
	public void aCancelledPickFailsTheInvite() {
		SmsTool.sendSMS("Come and play");
		// Cancelling the contact picker ends the invite with a failure.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		idle();
		assertEquals("[onSendSmsFail]", NativeCalls.calls.toString());
	}
}
