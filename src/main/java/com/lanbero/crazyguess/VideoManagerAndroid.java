/*
 * Uploads recorded videos through the Youku uploader and relays tutorial-video completion to
 * native code. init must run first because it creates the shared static uploader. Before that,
 * uploadVideo throws a NullPointerException, which is caught and reported as onUploadFail, and
 * stopUpload does nothing. The uploader's callbacks are re-posted to the GL thread through
 * BSNativeInterface.activity. Only there are onUploadFinish, onUploadProgress and onUploadFail
 * called.
 */
package com.lanbero.crazyguess;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.HashMap;

import org.dorvevia.BSNativeInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoManagerAndroid implements android.media.MediaPlayer.OnCompletionListener {
    // for youku upload
    private static final String YOUKU_CLIENT_ID = "YOUR_YOUKU_CLIENT_ID";
    private static final String YOUKU_CLIENT_SECRET = "YOUR_YOUKU_CLIENT_SECRET";

    // debug log tag
    private final static String DEBUG_TAG = "cocos2d-x debug info";

    /**
     * The one uploader shared by uploadVideo and stopUpload. It stays null until init is called.
     */
    private static com.youku.uploader.YoukuUploader uploader;

    // 初始化
    static public void init(Context context) {
        uploader = com.youku.uploader.YoukuUploader.getInstance(
                YOUKU_CLIENT_ID,
                YOUKU_CLIENT_SECRET,
                context
                );
    }

    // 上传完成
    public static native void onUploadFinish(String videoId);
    // 上传失败
    public static native void onUploadFail();
    // 上传进度
    public static native void onUploadProgress(int count);
    public static native void onReplayVideoDone();
    public static native void onTutorialVideoPlayDone();

    /**
     * 结束播放录像
     */
    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Fires when a MediaPlayer that uses this object as its completion listener reaches the
        // end.
        onTutorialVideoPlayDone();
    }

    /**
     * The title must hold three fields joined by BSNativeInterface.PARAM_SPLIT: title, tags joined
     * by underscores, and a description. The method returns "" in every case and reports its
     * result only through native callbacks.
     */
    static public String uploadVideo(
            final String path,
            String accessToken,
            String title )
    {
        // The outer catch silently swallows any Throwable that escapes the inner handler,
        // including Errors.
        try {
            try {
                // String.split treats PARAM_SPLIT as a regular expression. With fewer than three
                // parts, the array access throws, and the inner catch reports onUploadFail.
                String[] parts = title.split(BSNativeInterface.PARAM_SPLIT);
                String realTitle = parts[0];
                String rawTag = parts[1];
                String realDescription = parts[2];
                // Tags are converted from underscores to commas. For example, "fun_game" becomes
                // "fun,game,", and the trailing comma is removed below.
                String[] tags = rawTag.split("_");
                StringBuffer tagBuffer = new StringBuffer();
                for (String tag : tags) {
                    tagBuffer.append(tag);
                    tagBuffer.append(",");
                }
                // An empty tag field splits into [""], which builds ",". Deleting the last
                // character leaves an empty tag string.
                if (tagBuffer.length() > 0) {
                    tagBuffer.deleteCharAt(tagBuffer.length() - 1);
                }
                // The access token goes in the request params, while title, tags and file path go
                // in the upload arguments.
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("access_token", accessToken);

                HashMap<String, String> args = new HashMap<String, String>();
                args.put("title", realTitle);
                args.put("tags", tagBuffer.toString());
                args.put("file_name", path);

                Log.d(DEBUG_TAG, "prepare uploadVideo, path:" + path + ", tag:" + tagBuffer.toString() + ", title:" + realTitle);
                uploader.upload(params, args, new com.youku.uploader.IUploadResponseHandler(){
                    public void onStart() {
                        Log.v("Main upload","onStart");
                    }

                    public void onSuccess(final JSONObject response) {
                        BSNativeInterface.activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(DEBUG_TAG, "run in main thread: onUploadSuccess: " + response.toString());
                                try {
                                    // A response without "video_id" throws JSONException and is
                                    // reported as a failure.
                                    onUploadFinish(response.getString("video_id"));
                                } catch (JSONException e) {
                                    onUploadFail();
                                }
                            }
                        });
                    }

                    public void onProgressUpdate(final int counter) {
                        BSNativeInterface.activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(DEBUG_TAG, "run in main thread: onUploadProgress");
                                onUploadProgress(counter);
                            }
                        });
                    }

                    public void onFailure(final JSONObject errorResponse) {
                        BSNativeInterface.activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(DEBUG_TAG, "run in main thread: onUploadFail, error:" + errorResponse.toString());
                                onUploadFail();
                            }
                        });
                    }

                    // Only logs. Success or failure was already reported by onSuccess or
                    // onFailure.
                    public void onFinished() {
                        BSNativeInterface.activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(DEBUG_TAG, "run in main thread: onUploadFinish");
                            }
                        });
                    }
                });

            } catch (Exception e) {
                // Any exception while preparing the upload, such as a short title or a null
                // uploader, reports onUploadFail once.
                Log.d(DEBUG_TAG, "uploadVideo error: " + e.toString());
                onUploadFail();
                e.printStackTrace();
            }
        } catch(Throwable throwable) {
        }
        return "";
    }


    /**
     * Calls onUploadFail directly after cancelling, so native code treats a user stop as a failed
     * upload.
     */
    static public String stopUpload()
    {
        Log.d(DEBUG_TAG, "VideoManagerAndroid.stopUpload()");
        try {
            try {
                if (uploader != null) {
                    Log.d(DEBUG_TAG, "Cancle upload!");
                    uploader.cancel();
                    onUploadFail();
                }
            } catch (Exception e) {
                Log.d(DEBUG_TAG, "uploadVideo error, exception:" + e.toString());
                e.printStackTrace();
            }
        } catch(Throwable throwable) {
        }
        return "";
    }
}
