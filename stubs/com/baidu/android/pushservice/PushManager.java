// Stand-in for the Baidu push service SDK: the push server is not here, so startWork only keeps
// the api key that push work was started with.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static String sApiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		sApiKey = apiKey;
		Log.d("PushManager", "push work started for " + context.getPackageName() + ", api key " + apiKey);
	}

	public static String getApiKey() {
		return sApiKey;
	}
}
