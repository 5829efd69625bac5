/*
 * Reads ANDROID_ID through the content resolver of BSNativeInterface's activity, so that activity
 * must be set before the call.
 */
package org.dorvevia.utils;

import android.provider.Settings;

import org.dorvevia.BSNativeInterface;

public class DeviceIdHelper {
	/**
	 * The device's ANDROID_ID.
	 */
	public static String GetDeviceId() {
		return Settings.Secure.getString(BSNativeInterface.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
