// Stand-in for the Youku uploader SDK: the video host is not here, so an upload reads the file in
// chunks on a thread of its own, reports its progress, and ends with a video id computed from the
// file's content.
package com.youku.uploader;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONObject;

public class YoukuUploader {
	private static final int CHUNK_SIZE = 8192;
	private static YoukuUploader sInstance;
	private volatile boolean mCancelled;

	public static synchronized YoukuUploader getInstance(String clientId, String clientSecret, Context context) {
		if (sInstance == null) {
			sInstance = new YoukuUploader();
		}
		return sInstance;
	}

	public void upload(final HashMap<String, String> params, final HashMap<String, String> args,
			final IUploadResponseHandler handler) {
		mCancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.onStart();
				try {
					String token = params.get("access_token");
					if (token == null || token.length() == 0) {
						throw new Exception("access_token is empty");
					}
					InputStream in = new FileInputStream(args.get("file_name"));
					try {
						long total = in.available();
						long done = 0;
						MessageDigest digest = MessageDigest.getInstance("MD5");
						byte[] chunk = new byte[CHUNK_SIZE];
						int read;
						while ((read = in.read(chunk)) > 0) {
							if (mCancelled) {
								throw new Exception("upload cancelled");
							}
							digest.update(chunk, 0, read);
							done += read;
							handler.onProgressUpdate((int) (done * 100 / Math.max(total, 1)));
						}
						handler.onSuccess(new JSONObject().put("video_id",
								String.format("%032x", new BigInteger(1, digest.digest()))));
					} finally {
						in.close();
					}
				} catch (Exception e) {
					try {
						handler.onFailure(new JSONObject().put("error", e.getMessage()));
					} catch (Exception ignored) {
					}
				}
				handler.onFinished();
			}
		}).start();
	}

	public void cancel() {
		mCancelled = true;
	}
}
