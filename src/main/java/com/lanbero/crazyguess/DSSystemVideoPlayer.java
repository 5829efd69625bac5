/*
 * Plays a video from the app's assets in an overlay above the game, with a close button in the
 * top-right corner, and reports the end back to native code. playLocalVideo posts all view work to
 * the UI thread: it stacks the video view and the close button in an absolute layout added over
 * the content, opens the asset, then starts playback. Paths under VIDEO_PATH are swapped to their
 * .3gp variant by to3gp, which also sets GameActivity.isPlayingXingVideo, and the opening video
 * sets the activity's isPlayingOpenVideo. On completion both flags are cleared, the overlay is
 * removed, focus goes back to GameActivity._currentFocusView, and onVideoPlayFinished runs on the
 * GL thread.
 */
package com.lanbero.crazyguess;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.dorvevia.BSNativeInterface;

public class DSSystemVideoPlayer{
	static String _videoTag = null;
	/**
	 * Asset-folder prefix; any requested path starting with it is opened as the .3gp file of the
	 * same name instead.
	 */
	static String VIDEO_PATH = "res/videos/";
	static String OPEN_VIDEO_PATH = VIDEO_PATH + "opening_video.mp4";
	public static SurfaceView exitView;
	public static LinearLayout layout;
	public static boolean aTapExit = false;

	/**
	 * 作为Android端调用本地视频播放程序
	 * @param aVideoPath 视频名字
	 */
	public static void playLocalVideo(final String aVideoPath, final boolean aTapExit) {

		Log.e("path", aVideoPath);
		GameActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				//获取屏幕参数
				DisplayMetrics dm = new DisplayMetrics();
				GameActivity.activity.getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				exitView = new SurfaceView(GameActivity.activity);
				exitView.getHolder().setFormat(PixelFormat.TRANSPARENT);
				// A 100 by 100 pixel box pinned to the top and right edges: on a 720-pixel-wide
				// screen its x is 720 - 100 = 620.
				AbsoluteLayout.LayoutParams view_para = new AbsoluteLayout.LayoutParams(
						100, 100, dm.widthPixels - 100, 0);
				exitView.setBackgroundResource(com.lanbero.crazyguess.baidu.R.drawable.teach_video_close);

				final VideoView view = new VideoView(GameActivity.activity);
				view.tapExit = aTapExit;
				exitView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						view.stopVideoAndBack();
					}
				});
				final AbsoluteLayout fl = new AbsoluteLayout(GameActivity.activity);
				fl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps on the overlay outside the close button only set the static flag;
						// they do not stop playback.
						DSSystemVideoPlayer.aTapExit = true;
					}
				});
				fl.addView(view);
				fl.addView(exitView, view_para);
				// The video surface sits as a media overlay and the close button's surface on top,
				// so the button draws above the video.
				view.setZOrderOnTop(false);
				view.setZOrderMediaOverlay(true);
				exitView.setZOrderOnTop(true);
				ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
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
				GameActivity.activity.addContentView(fl, framelayout_params);

				
				
				// True when the requested path is a suffix of the opening-video path, e.g.
				// "opening_video.mp4" or the full "res/videos/opening_video.mp4".
				if (OPEN_VIDEO_PATH.endsWith(aVideoPath)) {
					GameActivity.activity.isPlayingOpenVideo = true;
				}

				// If the asset cannot be opened, the error is only printed and start() below still
				// runs.
				try {
					//获取文件描述符读取Assets文件夹里的资源
					AssetManager am_ = BSNativeInterface.activity.getAssets();
					final AssetFileDescriptor fd_ = am_
							.openFd(aVideoPath.startsWith(VIDEO_PATH) ? to3gp(aVideoPath) : aVideoPath);
					view.setVideo(fd_);
				} catch (Exception e) {
					e.printStackTrace();
				}


				view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						((FrameLayout) fl.getParent()).removeView(fl);
						if (GameActivity.activity.isPlayingOpenVideo) {
							GameActivity.activity.isPlayingOpenVideo = false;
						}
						if(GameActivity.isPlayingXingVideo){
							GameActivity.isPlayingXingVideo = false;
						}
						try{
							((FrameLayout) GameActivity._currentFocusView.getParent()).requestChildFocus(GameActivity._currentFocusView, GameActivity._currentFocusView);
						}catch(NullPointerException e)
						{
							e.printStackTrace();
						}
						GameActivity.activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								// Passes the method's aTapExit parameter, not the static field set
								// by overlay taps.
								onVideoPlayFinished(aTapExit);
							}});
					}

				});
				view.start();
			}
		});
	}



	public static native void onVideoPlayFinished(boolean aTapExit);
	/**
	 * Drops the last three characters and appends "3gp", so "res/videos/a.mp4" becomes
	 * "res/videos/a.3gp"; it expects a three-letter extension and sets the Xing flag before the
	 * file is opened.
	 */
	private static String 	to3gp(String aMP4VideoPath)
	{
		GameActivity.isPlayingXingVideo = true;
		return aMP4VideoPath.substring(0, aMP4VideoPath.length()-3) + "3gp";
	}
}
