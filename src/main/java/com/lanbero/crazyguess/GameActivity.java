/*
 * Runs the game activity: a static block loads the native libraries, and onCreate hides a camera
 * capture view in an off-screen frame, stores itself in the static activity fields, and starts the
 * native bridge, video manager and ads. Static methods returning strings drive capture, replay
 * playback of the recording at getVideoPath(), gallery export of that recording and thumbnail
 * extraction; several return an empty string as a bare acknowledgement, and finished events go
 * back through runOnGLThread. The flags isPlayingOpenVideo and isPlayingXingVideo, set by
 * DSSystemVideoPlayer, make the process exit when the activity stops or, before Honeycomb, when
 * the screen turns off. replayVideo leaves its view and container in _videoView and fl so the back
 * key can stop it.
 */
package com.lanbero.crazyguess;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.Media;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.ad.BSAd;
import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
	protected static final String TAG = "GameActivity";
	public static final String apiBaseUrl = "http://api.m.taobao.com/rest/api3.do";
	//Taobao API设值

	public static final String appKey = "YOUR_APP_KEY";

	public static final String appSecret = "YOUR_APP_SECRET";

	public static final String ttid = appKey + "@crazyguess_Android_" + "3.1";

	public static final String version = "3.1";

	private ScreenListener mScreenListener;

	/**
	 * Created in onCreate; every capture method and the thumbnail sizing use it, so none may run
	 * before onCreate.
	 */
	private static CaptureManagerAndroid _captureManager = null;
	private static VideoManagerAndroid _videoManager = new VideoManagerAndroid();
	/**
	 * Replay view, set by replayVideo and cleared by the back-key handler; the completion listener
	 * leaves it set.
	 */
	private static VideoView _videoView;
	public static boolean isPlayingXingVideo = false;
	public boolean isPlayingOpenVideo = false;
	public static GameActivity activity = null;
	/**
	 * Container of the current replay overlay, replaced on each replayVideo call and removed from
	 * its parent on completion or back key.
	 */
	private static FrameLayout fl;
	public static View _currentFocusView;
	/**
	 * Off-screen frame holding the capture view.
	 */
	private static FrameLayout 		_fl = null;
	private Context mContext = null;

	static {
		// Each supporting library is loaded before "game", the last one, so its symbols are
		// already present when game is loaded.
		System.loadLibrary("avutil-52");
		System.loadLibrary("swresample-0");
		System.loadLibrary("swscale-2");
		System.loadLibrary("avcodec-55");
		System.loadLibrary("avformat-55");
		System.loadLibrary("avresample-1");
		System.loadLibrary("avfilter-4");
		System.loadLibrary("avdevice-55");
		System.loadLibrary("TBFaceDet");
		System.loadLibrary("game");
	} 

	public static final String ACTION = "com.lanbero.crazyguess";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_fl = new FrameLayout(this);
		_captureManager = new CaptureManagerAndroid(this);
		_fl.addView(_captureManager);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		ViewGroup.LayoutParams layoutParams;
		// From Honeycomb on, the frame is screen-sized; older devices get a 2 by 1 pixel frame.
		if (Tools.isCompatibleApiLevel(Build.VERSION_CODES.HONEYCOMB)) {
			layoutParams = new ViewGroup.LayoutParams(width, height);
		} else {
			layoutParams = new ViewGroup.LayoutParams(2, 1);
		}
		this.addContentView(_fl, layoutParams);
		// Shifting by -10000 pixels puts the capture view off-screen; setTranslationX only exists
		// from Honeycomb, so on older devices the call throws and is ignored, leaving the tiny
		// frame in place.
		try {
			_fl.setTranslationX(-10000);
			_fl.setTranslationY(-10000);
		} catch (Throwable ex) {

		}
		// The screen listener exists only before Honeycomb; onDestroy unregisters it under the
		// same test, so the two conditions must stay in step.
		if (!Tools.isCompatibleApiLevel(Build.VERSION_CODES.HONEYCOMB)) {
			initScreenState();
		}
		// The static activity references are set before the native bridge and video manager start,
		// since code such as DSSystemVideoPlayer reads them.
		BSNativeInterface.activity = this;
		activity = this;
		Log.d("cocos2d-x debug info", "[GameActivity] onCreate");
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		BSNativeInterface.onCreate();
		VideoManagerAndroid.init(this);
		CGWeibo.init();
		// Focus view at create time, which may be null; video completion handlers refocus it and
		// catch the failure.
		_currentFocusView = getCurrentFocus();
		BSAd.onCreate();
	}

	/**
	 * Fixed location of the recording that replayVideo plays and saveReplay copies.
	 */
	public static String getVideoPath() {
		return "/sdcard/crazyguess.mp4";
	}
	@Override
	protected void onResume() {
		super.onResume();
		BSNativeInterface.onResume();
		_captureManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BSNativeInterface.onPause();
		_captureManager.onPause();
	}


	@Override
	protected void onStop() {
		// Stopping during the opening video always exits the process; during a Xing video it exits
		// only before Honeycomb.
		if (isPlayingOpenVideo
				|| (isPlayingXingVideo && !Tools.isCompatibleApiLevel(Build.VERSION_CODES.HONEYCOMB))) {
			finish();
			System.exit(0);
		}
		super.onStop();
	}



	@Override
	protected void onDestroy() {
		if (!Tools.isCompatibleApiLevel(Build.VERSION_CODES.HONEYCOMB)) {
			mScreenListener.unregisterListener();
			mScreenListener = null;
		}
		super.onDestroy();
	}

	public String getDeviceId_2() {
		return " ";
	}

	private void initScreenState() {
		mScreenListener = new ScreenListener(this);
		mScreenListener.begin(new ScreenListener.ScreenStateListener() {
			@Override
			public void onScreenOff() {
				// Registered only before Honeycomb, so there a screen-off during either video also
				// ends the process.
				if (isPlayingOpenVideo || isPlayingXingVideo) {
					finish();
					System.exit(0);
				}
			}
		});

	}

	/**
	 * Failures are logged and swallowed; the return value is "" whether or not start succeeded.
	 */
	public static String captureManagerStart() {
		try {
			_captureManager.start();
		} catch (Exception ex) {
			Log.d("cocos2d-x debug info",
					"[CaptureManagerStart] start fail, err:" + ex.toString());
			ex.printStackTrace();
		}
		return "";
	}

	public static String captureManagerStop() {
		try {
			_captureManager.stop();
		} catch (Exception ex) {
			Log.d("cocos2d-x debug info",
					"[CaptureManagerStart] stop fail, err:" + ex.toString());
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Nothing is released; it only returns "".
	 */
	public static String captureManagerDealloc() {

		return "";
	}


	/**
	 * The size is turned into a decimal string, so a width of 640 comes back as "640".
	 */
	public static String getVideoWidth (){
		return ""+ _captureManager.getVideoWidth ();
	}

	public static String getVideoHeight (){
		return ""+ _captureManager.getVideoHeight ();
	}

	/**
	 * Returns "" at once, before the view exists, because setup is posted to the UI thread; the
	 * view taps to exit and the overlay fills the height at content width.
	 */
	public static String replayVideo() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				_videoView = new VideoView(activity);
				_videoView.tapExit = true;
				fl = new FrameLayout(activity);
				fl.addView(_videoView);
				_videoView.setZOrderOnTop(true);
				ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.FILL_PARENT); // Creates
																				// new
																				// layout
																				// parameters
																				// with
																				// the
																				// desired
																				// width
																				// and
																				// height.

				activity.addContentView(fl,framelayout_params);
				try {
					_videoView.setVideoPath(getVideoPath());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// On completion the overlay is removed, focus restored and the manager told on the
				// GL thread, the same steps the back key performs.
				_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						((FrameLayout) fl.getParent()).removeView(fl);
						try{
							((FrameLayout) GameActivity._currentFocusView.getParent()).requestChildFocus(GameActivity._currentFocusView, GameActivity._currentFocusView);
						}catch(Exception e){
							e.printStackTrace();
						}
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								_videoManager.onReplayVideoDone();
							}});
					}
				});
				_videoView.start();
			}
		});
		return "";

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is handled, and back is consumed even with no
		// replay playing, so it never reaches the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (_videoView != null && _videoView.isPlaying()) {
				_videoView.stopPlayback();
				_videoView = null;
				((FrameLayout) fl.getParent()).removeView(fl);
				try{
					((FrameLayout) GameActivity._currentFocusView.getParent()).requestChildFocus(GameActivity._currentFocusView, GameActivity._currentFocusView);
				}catch(Exception e){
					e.printStackTrace();
				}
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						_videoManager.onReplayVideoDone();
					}
				});
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Plays nothing: it hops to the UI thread and straight on to the GL thread to report the
	 * tutorial as done.
	 */
	public static String playTutorialVideo(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						_videoManager.onTutorialVideoPlayDone();
					}
				});
			}});
		return "";
	}


	/**
	 * Returns the saved file's full path, or "fail" when capture is off, the folder cannot be made
	 * or the copy fails.
	 */
	public static String saveReplay() {
		if(!CaptureManagerAndroid.IS_USE_CAPTURE)
		{
			return "fail";
		}
		// Second precision, so each save gets its own file name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String saveDir = "/sdcard/DCIM/疯狂来往/";
		File destDir = new File(saveDir);
		if (!destDir.exists()) {
			if (!destDir.mkdirs()) {
				return "fail";
			}
		}
		String videoname = "疯狂来往_" + timeStamp + ".mp4";
		String filename = saveDir + videoname;

		Log.d("cocos2d-x debug info", "[GameActivity] save replay to: " + filename);

		File replayVideo = new File(getVideoPath());
		File savedVideo = new File(filename);
		try {
			copyFile(replayVideo, savedVideo);

			// Tell the media scanner about the new file so that it is
			// immediately available to the user.
			ContentValues values = new ContentValues(2);
			values.put(Video.Media.MIME_TYPE, "video/mp4");
			values.put(Video.Media.DATA, filename);
			// The media store expects seconds, hence the division of the millisecond clock by
			// 1000.
			values.put(Video.Media.DATE_MODIFIED, (System.currentTimeMillis() / 1000));
			GameActivity.activity.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);

			// Also asks the media scanner to index the copied file.
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(savedVideo);
			mediaScanIntent.setData(contentUri);
			GameActivity.activity.sendBroadcast(mediaScanIntent);

		} catch (IOException e) {
			return "fail";
		}

		return filename;
		}



	/**
	 * The result is passed to SmsTool, then the native bridge, then the base class.
	 */
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		SmsTool.onActivityResult(requestCode, resultCode, data);  
		BSNativeInterface.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);  
	}


	/**
	 * Copies in 1 KB chunks until read reports end of stream; both streams are closed in finally,
	 * the input first.
	 */
	private static void copyFile(File source, File dest) throws IOException {
		FileInputStream is = null;
		FileOutputStream os = null;
		try {
			is = new FileInputStream(source);
			os = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}

	public static byte[] getImageFromDCIMVideo(String aVideoPath)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Builds a thumbnail and rescales it to the capture size, returned as PNG bytes; a path that
		// is not a decodable video gives no bytes.
		Bitmap bitmap =ThumbnailUtils.createVideoThumbnail(aVideoPath, Video.Thumbnails.MICRO_KIND);
		if (bitmap == null) {
			return baos.toByteArray();
		}
		System.out.println("w"+bitmap.getWidth());
		System.out.println("h"+bitmap.getHeight());

		Log.d("","thumbnail width" + bitmap.getWidth()); 
		// Scales and center-crops to the capture width and height; OPTIONS_RECYCLE_INPUT recycles
		// the source bitmap, and since PNG is lossless the quality of 100 has no effect.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, _captureManager.getVideoWidth(), _captureManager.getVideoHeight(),ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		return baos.toByteArray();
	}

}
