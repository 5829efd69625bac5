package com.lanbero.crazyguess;

import android.os.Build;

public class Tools {
	/**
	 * True when the running SDK level is at least the one given.
	 */
	public static boolean isCompatibleApiLevel(int apiLevel) {
		// On an API 19 device, 19 gives true and 21 gives false.
		return Build.VERSION.SDK_INT >= apiLevel;
	}
}
