package com.lanbero.crazyguess;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Holds the Weibo share api that WBShareActivity hands Weibo's replies to.
 */
public class CGWeibo {
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	public static IWeiboShareAPI mWeiboShareAPI;

	/**
	 * Needs GameActivity.activity to be set first; each call makes a new api and replaces the one
	 * in mWeiboShareAPI.
	 */
	static void init() {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(GameActivity.activity, WEIBO_APP_KEY);
		mWeiboShareAPI.registerApp();
	}
}
