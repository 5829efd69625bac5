/*
 * Receives the outcome of a Weibo share and forwards it to native code. Both onCreate and
 * onNewIntent pass the incoming intent to the static CGWeibo.mWeiboShareAPI, which calls back into
 * onResponse. onResponse maps the error code to the success, cancel or fail native callback and
 * then closes the activity.
 */
package com.lanbero.crazyguess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

public class WBShareActivity extends Activity implements IWeiboHandler.Response{
	private static native void onCommShareSuccess();
	private static native void onCommShareCancel();
	private static native void onCommShareFail();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("cocos2d-x debug info", "[WBShareActivity] onCreate");
        super.onCreate(savedInstanceState);
        // Relies on CGWeibo.mWeiboShareAPI already being set when the activity starts.
        CGWeibo.mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据
        CGWeibo.mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        Log.d("cocos2d-x debug info", "[WBShareActivity] onResponse");
        // Error codes other than OK, CANCEL and FAIL call no native method.
        switch (baseResp.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
        	Log.d("cocos2d-x debug info", "[WBShareActivity] onResponse ERR_OK");
        	onCommShareSuccess();
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
        	Log.d("cocos2d-x debug info", "[WBShareActivity] onResponse ERR_CANCLE");
        	onCommShareCancel();
            break;
        case WBConstants.ErrorCode.ERR_FAIL:
        	Log.d("cocos2d-x debug info", "[WBShareActivity] onResponse ERR_FAIL  " + baseResp.errMsg + "  " + baseResp.errCode);
        	onCommShareFail();
            break;
        }
        // Finishes in every case, including unmatched codes, so the activity never stays on screen
        // after a response.
        this.finish();
    }
}
