// Stand-in for the QQ (Tencent open api) SDK, a sign-in service: no QQ client or server is here,
// so each request answers as a player who closes QQ (onCancel), unless a test's own call to
// answerNextRequest handed it the answer, which then comes back through onComplete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
	private static JSONObject sNextAnswer;
	private final QQToken mToken = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public static void answerNextRequest(JSONObject answer) {
		sNextAnswer = answer;
	}

	public static void answer(IUiListener listener) {
		JSONObject answer = sNextAnswer;
		sNextAnswer = null;
		if (answer == null) {
			listener.onCancel();
		} else {
			listener.onComplete(answer);
		}
	}

	public void setOpenId(String openId) {
		mToken.openId = openId;
	}

	public String getOpenId() {
		return mToken.openId;
	}

	/** expiresIn: the seconds to go. */
	public void setAccessToken(String accessToken, String expiresIn) {
		mToken.accessToken = accessToken;
		mToken.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return mToken.accessToken != null && System.currentTimeMillis() < mToken.expireTime;
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		JSONObject answer = sNextAnswer;
		if (answer != null && answer.has("access_token") && answer.has("expires_in")) {
			setOpenId(answer.optString("openid"));
			setAccessToken(answer.optString("access_token"), answer.optString("expires_in"));
		}
		answer(listener);
	}

	public void invite(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}
}
