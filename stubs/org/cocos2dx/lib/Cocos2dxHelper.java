// Stand-in for the cocos2d-x engine's helper: the writable path is the app's files directory.
package org.cocos2dx.lib;

import org.dorvevia.BSNativeInterface;

public class Cocos2dxHelper {
	public static String getCocos2dxWritablePath() {
		return BSNativeInterface.activity.getFilesDir().getAbsolutePath();
	}
}
