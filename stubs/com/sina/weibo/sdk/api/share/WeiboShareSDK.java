// Stand-in for the Weibo SDK, a sharing service that is not here: Weibo's reply intent, its error
// code and message, is read back into a BaseResponse.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {
	public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
	public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				Log.d("WeiboShareSDK", "registered " + context.getPackageName() + " with app key " + appKey);
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResponse baseResp = new BaseResponse();
				baseResp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
				baseResp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
				response.onResponse(baseResp);
				return true;
			}
		};
	}
}
