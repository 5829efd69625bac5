/*
 * Connects the social interface to the Tencent QQ SDK and keeps the login session and the profile
 * in the shared preferences. initWithAppId must run first: it creates the SDK instance on the UI
 * thread and loads a saved open ID, token and expiry into it. login also runs on the UI thread and
 * saves the new session values. queryUserInfo and invite run on the calling thread and need that
 * session. Results reach native code through the BSSocialManager finish methods with the QQ type.
 */
package org.dorvevia.social;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.dorvevia.BSNativeInterface;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class BSSocialQQ implements BSSocial {

	/**
	 * The social type that callbacks report.
	 */
	private static final int TYPE = BSSocialManager.BSSocialTypeQQ;

	/**
	 * Preference keys; login writes the session values, and initWithAppId and isLogin read them
	 * back, with EXPIRES holding an epoch time in milliseconds.
	 */
	private static final String OPENID = "BSSocialQQ-openid";
	private static final String ACCESS_TOKEN = "BSSocialQQ-accessToken";
	private static final String EXPIRES = "BSSocialQQ-expires";
	private static final String NICKNAME = "BSSocialQQ-nickname";
	private static final String GENDER = "BSSocialQQ-gender";
	private static final String AVATAR = "BSSocialQQ-avatar";

	/**
	 * Null until the task posted by initWithAppId has run on the UI thread.
	 */
	private Tencent _tencent;
	private String _appId;

	@Override
	public void initWithAppId(String appId) {
		_appId = appId;
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Created inside the posted task, so _tencent is set only after initWithAppId has
				// returned.
				_tencent = Tencent.createInstance(_appId, BSNativeInterface.activity);

				SharedPreferences prefs = BSNativeInterface.prefs;
				String openId = prefs.getString(OPENID, null);
				String accessToken = prefs.getString(ACCESS_TOKEN, null);
				long expires = prefs.getLong(EXPIRES, -1);
				// A session is loaded only when all three values are stored. For example, an
				// expiry 90,500 ms ahead is passed as "90", and an expiry already past gives zero
				// or a negative count.
				if (openId != null && accessToken != null && expires != -1) {
					_tencent.setOpenId(openId);
					// Restores the saved session; expires is an absolute time in milliseconds,
					// and the SDK takes the seconds to go.
					_tencent.setAccessToken(accessToken, String.valueOf((expires - System.currentTimeMillis()) / 1000));
				}
				
				// Success is reported whether or not a session was loaded; isLogin tells the two
				// cases apart.
				BSSocialManager.initFinish(TYPE, BSSocialManager.APIStatusSuccess, "");
			}
		});
	}

	@Override
	public boolean isLogin() {
		SharedPreferences prefs = BSNativeInterface.prefs;
		String openid = prefs.getString(OPENID, null);
		String token = prefs.getString(ACCESS_TOKEN, null);
		long expires = prefs.getLong(EXPIRES, -1);
		// Checks only the stored values, not the SDK session. For example, an expiry stored as
		// 1,000,000 counts as logged in at clock 999,999 but not at 1,000,000.
		return openid != null && token != null && expires != -1 && System.currentTimeMillis() < expires;
	}

	@Override
	public void login() {
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IUiListener listener = new IUiListener() {
					@Override
					public void onError(UiError e) {
						// The message joins the SDK error message and its detail with a comma.
						BSSocialManager.loginFinish(TYPE,
								BSSocialManager.APIStatusError, e.errorMessage + "," + e.errorDetail);
						Log.e("BSSocial", "Error code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:"
								+ e.errorDetail);
					}

					@Override
					public void onComplete(Object response) {
						JSONObject json = (JSONObject) response;
						try {
							String openid = json.getString("openid");
							String accessToken = json.getString("access_token");
							String expires = json.getString("expires_in");
							SharedPreferences.Editor editor = BSNativeInterface.prefs.edit();
							editor.putString(OPENID, openid);
							editor.putString(ACCESS_TOKEN, accessToken);
							// expires_in is a count of seconds, so it is turned into an absolute
							// time in milliseconds. For example, "7776000" read at clock T stores
							// T + 7,776,000,000.
							editor.putLong(EXPIRES, System.currentTimeMillis() + (Long.parseLong(expires) * 1000));
							// commit writes synchronously, so the session is stored before success
							// is reported.
							editor.commit();
							Log.v("QQManager", openid + "," + expires);
							
							BSSocialManager.loginFinish(TYPE,
									BSSocialManager.APIStatusSuccess, "");
						} catch (Exception e) {
							// A missing field or a non-numeric expires_in throws before commit, so
							// nothing is saved and an error is reported.
							e.printStackTrace();
							BSSocialManager.loginFinish(TYPE,
									BSSocialManager.APIStatusError,"错误的数据。");
						}
					}

					@Override
					public void onCancel() {
						BSSocialManager.loginFinish(TYPE,
								BSSocialManager.APIStatusCancel, "");
					}
				};
				// Starts the SDK login with the "all" scope; the listener above receives the
				// outcome.
				_tencent.login(BSNativeInterface.activity, "all", listener);
			}
		});
	}

	@Override
	public void queryUserInfo() {
		// The null check covers calls made before the posted init task has run.
		if (_tencent == null || !_tencent.isSessionValid()) {
			BSSocialManager.queryUserInfoFinish(
					TYPE,
					BSSocialManager.APIStatusError,
					"没有登录。",
					new String[3]);
		} else {
			SharedPreferences prefs = BSNativeInterface.prefs;
			String nickname = prefs.getString(NICKNAME, null);
			String gender = prefs.getString(GENDER, null);
			String avatar = getAvatarPath();
			// Cached values are only used while offline
			if (avatar != null && nickname != null && gender != null && !BSNativeInterface.isNetworkAvailable()) {
				BSSocialManager.queryUserInfoFinish(
						TYPE,
						BSSocialManager.APIStatusSuccess,
						"",
						new String[] { nickname, avatar, gender });
			} else {
				// Fetches the profile through the SDK with the current session token.
				IUiListener listener = new IUiListener() {
					@Override
					public void onError(UiError e) {
						BSSocialManager.queryUserInfoFinish(
								TYPE,
								BSSocialManager.APIStatusError,
								e.errorMessage + "," + e.errorDetail,
								new String[3]);
						Log.v("BSSocial", "Error code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:"
								+ e.errorDetail);
					}

					@Override
					public void onComplete(Object response) {
						JSONObject json = (JSONObject) response;
						// Empty strings are used instead of nulls because a parse failure still
						// sends this array. For example, a missing gender sends the nickname and
						// two empty slots.
						String[] result = { "", "", "" };
						try {
							result[0] = json.getString("nickname");
							result[2] = json.getString("gender");
							
							SharedPreferences.Editor editor = BSNativeInterface.prefs.edit();
							editor.putString(NICKNAME, result[0]);
							editor.putString(GENDER, result[2]);
							
							// The avatar is read from figureurl_qq_2 only when figureurl is
							// present; otherwise AVATAR is saved as empty and slot 1 stays empty.
							if (json.has("figureurl")) {
								result[1] = json.getString("figureurl_qq_2");
								editor.putString(AVATAR, result[1]);
							}
							else {
								editor.putString(AVATAR, "");
							}
							editor.commit();
							
							BSSocialManager.queryUserInfoFinish(
									TYPE,
									BSSocialManager.APIStatusSuccess,
									"",
									result);
						} catch (JSONException e) {
							// The editor is never committed on this path, so the cached profile
							// keeps its earlier values.
							BSSocialManager.queryUserInfoFinish(
									TYPE,
									BSSocialManager.APIStatusError,
									"错误的数据。",
									result);
						}

					}

					@Override
					public void onCancel() {
						BSSocialManager.queryUserInfoFinish(
								TYPE,
								BSSocialManager.APIStatusCancel,
								"",
								new String[3]);
					}
				};

				new UserInfo(BSNativeInterface.activity, _tencent.getQQToken()).getUserInfo(listener);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void invite() {
		// Reports an error when there is no valid session. Throws NullPointerException if init has
		// not finished, which BSSocialManager reports as an error.
		if (_tencent.isSessionValid() && _tencent.getOpenId() != null) {
			Log.d("QQManager", "invite");
			// Picture, description and source text handed to the SDK invite dialog.
			Bundle params = new Bundle();
			params.putString("picurl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
			params.putString("desc", "AndroidSdk_1_3: invite description!");
			params.putString("source", "AndroidSdk_1_3: invite message!");
			IUiListener listener = new IUiListener() {

				@Override
				public void onCancel() {
					Log.d("QQManager", "invite canceled by user.");
					BSSocialManager.inviteFinish(TYPE,BSSocialManager.APIStatusCancel,"");
				}

				@Override
				public void onComplete(Object response) {
					// Any completion counts as success; the response is only logged.
					BSSocialManager.inviteFinish(TYPE,BSSocialManager.APIStatusSuccess,"");
					Log.v("BSSocial", "invite Success:  " + response.toString());

				}

				@Override
				public void onError(UiError e) {
					BSSocialManager.inviteFinish(TYPE,BSSocialManager.APIStatusError,"");
					Log.v("BSSocial", "invite Error code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:"
							+ e.errorDetail);
				}

			};
			_tencent.invite(BSNativeInterface.activity, params, listener);
		} else {
			// Reached when the SDK session is not valid or has no open ID.
			BSSocialManager.inviteFinish(TYPE, BSSocialManager.APIStatusError, "没有登录。");
		}
	}

	/**
	 * Builds the absolute path of avatar.png in the Cocos2d-x writable folder.
	 */
	private static String getAvatarPath() {
		return new File(Cocos2dxHelper.getCocos2dxWritablePath(), "avatar.png").getAbsolutePath();
	}

}
