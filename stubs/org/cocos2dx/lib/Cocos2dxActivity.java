// Stand-in for the cocos2d-x engine's activity: the engine and its GL thread are not in this
// repository, so runnables meant for the GL thread are queued on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	/**
	 * In this stub the runnable runs on the main thread, unlike cocos2d-x, which runs it on the GL
	 * thread.
	 */
	public void runOnGLThread(final Runnable pRunnable) {
		mGLHandler.post(pRunnable);
	}
}
