// Stand-in for the Baidu game platform (DK) SDK, a billing service that is not here: init keeps
// the settings and starts its floating (suspension) service, the exit dialog answers as a player
// who confirms the exit, and no payment is ever taken.
package com.duoku.platform.single;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {
	private static final DKPlatform sInstance = new DKPlatform();
	private DKPlatformSettings mSettings;
	private boolean mSuspensionServiceRunning;

	public static DKPlatform getInstance() {
		return sInstance;
	}

	public void init(Activity activity, DKPlatformSettings settings, IDKSDKCallBack callback) {
		mSettings = settings;
		mSuspensionServiceRunning = true;
		callback.onResponse("{\"function_code\":0,\"app_id\":\"" + settings.appId + "\"}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		Log.d("DKPlatform", "exit confirmed");
		callback.onResponse("exit");
	}

	public void stopSuspenstionService(Activity activity) {
		mSuspensionServiceRunning = false;
	}

	public DKPlatformSettings getSettings() {
		return mSettings;
	}

	public boolean isSuspensionServiceRunning() {
		return mSuspensionServiceRunning;
	}
}
