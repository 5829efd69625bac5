// Stand-in for the Umeng feedback SDK: opens the feedback screen by an intent.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	public static final String FEEDBACK_ACTIVITY = "com.umeng.fb.ConversationActivity";
	private Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	public void startFeedbackActivity() {
		Intent intent = new Intent();
		intent.setClassName(mContext, FEEDBACK_ACTIVITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
