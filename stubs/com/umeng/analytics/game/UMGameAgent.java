// Stand-in for the Umeng game analytics SDK: no analytics server is here, so what it is told is
// kept in order in records, and the online parameters come from online_config.properties beside
// this file, arriving as from the network: later, once the main looper runs.
package com.umeng.analytics.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class UMGameAgent {
	public static final List<String> records = new ArrayList<String>();
	private static final Properties sConfig = new Properties();

	public static void init(Context context) {
		records.add("init");
	}

	public static void onResume(Context context) {
		records.add("onResume");
	}

	public static void onPause(Context context) {
		records.add("onPause");
	}

	public static void onEvent(Context context, String eventId) {
		records.add("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		records.add("event " + eventId + " " + label);
	}

	public static void onEventBegin(Context context, String eventId) {
		records.add("begin " + eventId);
	}

	public static void onEventBegin(Context context, String eventId, String label) {
		records.add("begin " + eventId + " " + label);
	}

	public static void onEventEnd(Context context, String eventId) {
		records.add("end " + eventId);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		records.add("end " + eventId + " " + label);
	}

	public static void pay(int money, String item, int number, int price, int source) {
		records.add("purchase " + money + " " + item + " " + number + " " + price + " " + source);
	}

	public static void pay(int money, int coin, int source) {
		records.add("recharge " + money + " " + coin + " " + source);
	}

	public static void startLevel(String level) {
		records.add("startLevel " + level);
	}

	public static void finishLevel(String level) {
		records.add("finishLevel " + level);
	}

	public static void failLevel(String level) {
		records.add("failLevel " + level);
	}

	public static void updateOnlineConfig(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					InputStream in = UMGameAgent.class.getResourceAsStream("online_config.properties");
					synchronized (sConfig) {
						sConfig.load(in);
					}
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static String getConfigParams(Context context, String key) {
		synchronized (sConfig) {
			return sConfig.getProperty(key, "");
		}
	}
}
