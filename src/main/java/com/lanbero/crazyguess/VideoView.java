/*
 * Plays only once both a start request and a surface exist. setVideoPath or setVideo loads the
 * source, start records the request and surfaceCreated supplies the surface; whichever comes last
 * makes play prepare and start the player. stopPlayback releases the player for good, so this view
 * cannot play again afterwards.
 */
package com.lanbero.crazyguess;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video through a MediaPlayer on its surface. With tapExit set, a tap stops it and
 * reports it as done.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * When false, touches go to the normal SurfaceView handling.
	 */
	public boolean tapExit = false;
	/**
	 * Set to null by stopPlayback; isPlaying, stopPlayback and play check for that.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private boolean mSurfaceReady = false;
	private boolean mStartRequested = false;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setVideoPath(String path) throws IOException {
		mPlayer.setDataSource(path);
	}

	public void setVideo(AssetFileDescriptor fd) throws IOException {
		mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
		mPlayer.setOnCompletionListener(listener);
	}

	/** Plays once the surface is there. */
	public void start() {
		mStartRequested = true;
		play();
	}

	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	public void stopPlayback() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/** Stops and reports the video as done, as its end would. */
	public void stopVideoAndBack() {
		// Kept before stopPlayback clears the field, so the listener still receives the player,
		// now released.
		MediaPlayer player = mPlayer;
		stopPlayback();
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(player);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!tapExit) {
			return super.onTouchEvent(event);
		}
		// Acts when the finger lifts, and every event is consumed, so a tap ends the video once.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			stopVideoAndBack();
		}
		return true;
	}

	private void play() {
		// All three conditions are needed, because start and surfaceCreated can come in either
		// order.
		if (mStartRequested && mSurfaceReady && mPlayer != null) {
			try {
				mPlayer.setDisplay(getHolder());
				// Prepares synchronously on this thread; any failure is printed and the video does
				// not start.
				mPlayer.prepare();
				mPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		play();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
	}
}
