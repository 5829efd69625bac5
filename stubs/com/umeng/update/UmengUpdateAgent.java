// Stand-in for the Umeng update SDK: no update server is here, so the check finds no newer
// version than the installed one and says so in the log.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i("UmengUpdateAgent", "no newer version than " + versionName);
	}
}
