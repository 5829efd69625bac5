/*
 * Robolectric tests of BSSocialManager for the QQ social type, covering init, login, the saved
 * session, user info and invites. Tencent.answerNextRequest gives the next request a prepared JSON
 * answer, and a request with nothing queued ends with status 2. Sessions are stored in
 * BSNativeInterface.prefs under BSSocialQQ-openid, -accessToken and -expires, and init restores
 * them only while the expiry lies in the future. Each result reaches NativeCalls as callback,
 * type, status and message after the main looper is idled. Entry 0 is the init callback, which is
 * why the comparisons start at 1.
 */
package org.dorvevia.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanbero.crazyguess.GameTest;
import com.lanbero.crazyguess.NativeCalls;
import com.tencent.tauth.Tencent;

import java.time.Duration;
import java.util.Arrays;

import org.dorvevia.BSNativeInterface;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

public class SocialQQTest extends GameTest {
	private static final int QQ = BSSocialManager.BSSocialTypeQQ;

	/**
	 * Idling runs the posted init result, so onInitFinish becomes entry 0 before anything else.
	 */
	private void init() {
		BSSocialManager.initWithAppId(QQ, "100000");
		idle();
	}

	/**
	 * Queues an answer holding openid, token and expires_in, then logs in and idles so that the
	 * session is saved before the caller goes on.
	 */
	private void login() throws Exception {
		Tencent.answerNextRequest(new JSONObject().put("openid", "OPENID").put("access_token", "TOKEN")
				.put("expires_in", "7776000"));
		BSSocialManager.login(QQ);
		idle();
	}

	@Test
	public void initRestoresASavedSession() {
		// The expiry is stored as an absolute time in milliseconds one hour ahead, so the restored
		// session is still valid.
		long expires = ShadowSystem.currentTimeMillis() + 3600000L;
		BSNativeInterface.prefs.edit().putString("BSSocialQQ-openid", "OPENID")
				.putString("BSSocialQQ-accessToken", "TOKEN").putLong("BSSocialQQ-expires", expires).commit();
		init();
		assertTrue(BSSocialManager.isLogin(QQ));
		// With no invite answer queued, the invite finishes with status 2 and an empty message.
		BSSocialManager.invite(QQ);
		idle();
		assertEquals("[onInitFinish 1 0 , onInviteFinish 1 2 ]", NativeCalls.calls.toString());
	}

	@Test
	public void anExpiredSavedSessionIsNotLoggedIn() {
		ShadowSystemClock.advanceBy(Duration.ofDays(20000));
		BSNativeInterface.prefs.edit().putString("BSSocialQQ-openid", "OPENID")
				.putString("BSSocialQQ-accessToken", "TOKEN")
				.putLong("BSSocialQQ-expires", ShadowSystem.currentTimeMillis() - 1000).commit();
		init();
		assertFalse(BSSocialManager.isLogin(QQ));
		BSSocialManager.queryUserInfo(QQ);
		idle();
		// With no valid session the query fails, and all three user fields come back null.
		assertEquals("onQueryUserInfoFinish 1 1 没有登录。 [null, null, null]", NativeCalls.calls.get(1));
	}

	@Test
	public void loginSavesTheSessionOrReportsCancelAndError() throws Exception {
		init();
		assertFalse(BSSocialManager.isLogin(QQ));
		// With no answer queued this login gives status 2. The next answer lacks access_token and
		// gives status 1 with an error message, and the full answer queued by login() gives status
		// 0.
		BSSocialManager.login(QQ);
		Tencent.answerNextRequest(new JSONObject().put("openid", "OPENID"));
		BSSocialManager.login(QQ);
		login();
		assertEquals(Arrays.asList("onLoginFinish 1 2 ", "onLoginFinish 1 1 错误的数据。", "onLoginFinish 1 0 "),
				NativeCalls.calls.subList(1, 4));
		assertEquals("TOKEN", BSNativeInterface.prefs.getString("BSSocialQQ-accessToken", null));
		assertTrue(BSSocialManager.isLogin(QQ));
	}

	@Test
	public void userInfoIsQueriedOnlineAndCachedForOffline() throws Exception {
		init();
		BSSocialManager.queryUserInfo(QQ);
		login();
		// The answer carries both figureurl and figureurl_qq_2, and figureurl_qq_2 is the one
		// reported.
		Tencent.answerNextRequest(new JSONObject().put("nickname", "Nick").put("gender", "男")
				.put("figureurl", "http://q/1").put("figureurl_qq_2", "http://q/2"));
		BSSocialManager.queryUserInfo(QQ);
		idle();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the query is answered from the cache, and the avatar becomes
		// avatar.png in the files directory.
		shadowOf(cm).setActiveNetworkInfo(null);
		BSSocialManager.queryUserInfo(QQ);
		idle();
		String avatar = BSNativeInterface.activity.getFilesDir().getAbsolutePath() + "/avatar.png";
		assertEquals(Arrays.asList("onQueryUserInfoFinish 1 1 没有登录。 [null, null, null]", "onLoginFinish 1 0 ",
				"onQueryUserInfoFinish 1 0  [Nick, http://q/2, 男]",
				"onQueryUserInfoFinish 1 0  [Nick, " + avatar + ", 男]"), NativeCalls.calls.subList(1, 5));
	}

	@Test
	public void inviteAnswersWithASessionAndErrsWithout() throws Exception {
		init();
		BSSocialManager.invite(QQ);
		login();
		// ret 0 is the answer that lets the invite finish with status 0.
		Tencent.answerNextRequest(new JSONObject().put("ret", 0));
		BSSocialManager.invite(QQ);
		idle();
		assertEquals(Arrays.asList("onInviteFinish 1 1 没有登录。", "onLoginFinish 1 0 ", "onInviteFinish 1 0 "),
				NativeCalls.calls.subList(1, 4));
	}

	@Test
	public void otherSocialTypesGiveErrors() {
		// The Wechat type is not handled by these calls. Every one of them, init included, reports
		// type 2 with status 1, so the whole list is compared.
		int wechat = BSSocialManager.BSSocialTypeWechat;
		BSSocialManager.initWithAppId(wechat, "id");
		assertFalse(BSSocialManager.isLogin(wechat));
		BSSocialManager.login(wechat);
		BSSocialManager.queryUserInfo(wechat);
		BSSocialManager.invite(wechat);
		idle();
		assertEquals(Arrays.asList("onInitFinish 2 1 ", "onLoginFinish 2 1 ",
				"onQueryUserInfoFinish 2 1  [null, null, null]", "onInviteFinish 2 1 "), NativeCalls.calls);
	}
}
