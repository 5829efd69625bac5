// Stand-in for the Youku uploader SDK: what an upload reports.
package com.youku.uploader;

import org.json.JSONObject;

public interface IUploadResponseHandler {
	void onStart();

	void onSuccess(JSONObject response);

	void onProgressUpdate(int counter);

	void onFailure(JSONObject errorResponse);

	void onFinished();
}
