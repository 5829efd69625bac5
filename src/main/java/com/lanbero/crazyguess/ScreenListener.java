/*
 * Passes screen-off broadcasts to a ScreenStateListener. begin stores the listener and registers
 * the receiver on the given context; unregisterListener takes it off again.
 */
package com.lanbero.crazyguess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen goes off.
 */
public class ScreenListener {
	private Context mContext;
	private ScreenStateListener mScreenStateListener;
	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				// Set by begin before the receiver is registered, so it is there when a broadcast
				// arrives.
				mScreenStateListener.onScreenOff();
			}
		}
	};

	public ScreenListener(Context context) {
		mContext = context;
	}

	public void begin(ScreenStateListener listener) {
		mScreenStateListener = listener;
		mContext.registerReceiver(mScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	public void unregisterListener() {
		// Only valid after begin; Android throws when unregistering a receiver that was never
		// registered.
		mContext.unregisterReceiver(mScreenReceiver);
	}

	public interface ScreenStateListener {
		void onScreenOff();
	}
}
