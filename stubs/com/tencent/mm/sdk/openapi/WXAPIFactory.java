// Stand-in for the WeChat SDK, a sign-in and sharing service that is not here: requests go to
// WeChat's package by an intent, and WeChat's reply intents are read back into BaseResp or BaseReq.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	public static final String ACTION_SEND = "com.tencent.mm.sdk.openapi.SEND";
	public static final String EXTRA_APP_ID = "_wxapi_appid";
	public static final String EXTRA_TRANSACTION = "_wxapi_transaction";
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	/**
	 * checkSignature is ignored in this stub, whereas the WeChat SDK uses it to check the
	 * installed WeChat app's signature before sending it anything.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String mAppId = appId;

			@Override
			public boolean registerApp(String appId) {
				mAppId = appId;
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Bundle extras = new Bundle();
				extras.putString(EXTRA_APP_ID, mAppId);
				req.toBundle(extras);
				Intent intent = new Intent(ACTION_SEND).setPackage(WECHAT_PACKAGE).putExtras(extras);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent.hasExtra(EXTRA_ERR_CODE)) {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
					handler.onResp(resp);
					return true;
				}
				if (intent.hasExtra(EXTRA_TRANSACTION)) {
					BaseReq req = new BaseReq();
					req.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
					handler.onReq(req);
					return true;
				}
				return false;
			}
		};
	}
}
