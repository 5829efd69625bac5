/*
 * Receives WeChat SDK callbacks: on creation it passes its launching intent to
 * BSNativeInterface.wxapi with itself as handler, which leads to onReq or onResp. A response's
 * error code picks one of three native share callbacks, and the activity finishes after either
 * callback.
 */
package com.lanbero.crazyguess.baidu.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.dorvevia.BSNativeInterface;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BSNativeInterface.wxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("cocos2d-x debug info", "[WXEntryActivity]on req");
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("cocos2d-x debug info", "[WXEntryActivity]on resp");
		// Error codes other than these three trigger no native callback.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			onCommShareSuccess();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			onCommShareFail();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			onCommShareCancel();
			break;
		default:
			break;
		}

		finish();
	}

	 /**
	  * Implemented in native code, so its library must already be loaded when onResp runs.
	  */
	 private static native void onCommShareSuccess();
	    private static native void onCommShareFail();
	    private static native void onCommShareCancel();
}
