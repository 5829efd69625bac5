/*
 * Provides the Android platform implementation, in which most operations do nothing. Login reports
 * success to native code right away, the login state is always the normal state, the user ID is
 * the device ID, and version updates go through the Umeng update agent on the shared activity.
 */
package org.dorvevia.platform;

import android.content.Intent;

import com.umeng.update.UmengUpdateAgent;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.utils.DeviceIdHelper;

public class BSPlatformAndroid implements BSPlatform {

	@Override
	public void setAppIdAndKey(String pID, String pKey) {
	}

	@Override
	public void setIsDebugMode(boolean pIsDebug) {
	}

	@Override
	public int getLoginState() {
		// No login state is kept, so this value ignores any login or logout call.
		return BSPlatformLoginStateNormal;
	}

	@Override
	public void login() {
		// Sends the "PlatformLogin" event with "success" to native code on the main thread,
		// without showing any login screen.
		BSNativeInterface.CallCInMainThread("PlatformLogin", "success");
	}

	@Override
	public void logout() {
	}

	@Override
	public void accountManagement() {
	}

	@Override
	public void updateVersion() {
		UmengUpdateAgent.update(BSNativeInterface.activity);
	}

	@Override
	public void feedback(String pUserID) {
	}

	@Override
	public void social() {
	}

	@Override
	public String getUserID() {
		return DeviceIdHelper.GetDeviceId();
	}

	@Override
	public void buyGood(String pServerID, String pProductID, String pOrderID,
			int pPrice, int pAmount, String pMethod) {
	}

	@Override
	public void enterAppBBS() {
	}

	@Override
	public void enterForeground() {
	}

	@Override
	public void quitGame() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void setLoginStateTrue() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
