/*
 * Films the player through a camera and a MediaRecorder wrapped in a surface view. onResume opens
 * a camera and asks for a preview, and surfaceCreated asks again, so whichever of camera and
 * surface arrives second starts the preview. start hands the unlocked camera to a new recorder
 * writing MPEG-4 to the game's video path, and stop releases that recorder and locks the camera
 * again. onPause finishes any running recording before it releases the camera.
 */
package com.lanbero.crazyguess;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Records the front camera, with sound, into GameActivity.getVideoPath(). GameActivity keeps this
 * view off-screen; the camera previews on its surface while the activity is resumed.
 */
public class CaptureManagerAndroid extends SurfaceView implements SurfaceHolder.Callback {
	public static boolean IS_USE_CAPTURE = true;
	/**
	 * Recording size in pixels, which getVideoWidth and getVideoHeight also return.
	 */
	private static final int VIDEO_WIDTH = 320;
	private static final int VIDEO_HEIGHT = 240;
	Camera mCamera;
	/**
	 * Non-null only between start and stop. Package-private, like mCamera, so tests in this
	 * package can inspect both.
	 */
	MediaRecorder mRecorder;
	/**
	 * True from surfaceCreated to surfaceDestroyed; startPreview does nothing while it is false.
	 */
	private boolean mSurfaceReady = false;

	public CaptureManagerAndroid(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	/** Opens the front camera, or the first one where none faces front. */
	public void onResume() {
		// Stays 0 when no camera faces front, so the first camera is used.
		int cameraId = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// The loop counts down and keeps overwriting, so the lowest front-facing id wins: with ids
		// 1 and 2 both facing front, cameraId ends as 1.
		for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
			}
		}
		mCamera = Camera.open(cameraId);
		// Does nothing if the surface is not created yet; surfaceCreated starts the preview later.
		startPreview();
	}

	public void onPause() {
		// A running recording is finished first, because stop locks mCamera and needs it still
		// open.
		if (mRecorder != null) {
			stop();
		}
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Needs mCamera opened by onResume. The camera is unlocked before setCamera so the recorder
	 * can take it, and the setters follow MediaRecorder's required order: sources, then output
	 * format, then encoders and size, then prepare and start.
	 */
	public void start() throws IOException {
		mCamera.unlock();
		mRecorder = new MediaRecorder();
		mRecorder.setCamera(mCamera);
		mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mRecorder.setVideoSize(VIDEO_WIDTH, VIDEO_HEIGHT);
		mRecorder.setOutputFile(GameActivity.getVideoPath());
		mRecorder.setPreviewDisplay(getHolder().getSurface());
		mRecorder.prepare();
		mRecorder.start();
	}

	/** Stops and releases the recorder, so the file is whole. */
	public void stop() {
		// Only valid after start; otherwise mRecorder is null.
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
		// Takes the camera back from the recorder so preview and release work again.
		mCamera.lock();
	}

	public int getVideoWidth() {
		return VIDEO_WIDTH;
	}

	public int getVideoHeight() {
		return VIDEO_HEIGHT;
	}

	/**
	 * Acts only when both a camera and a surface exist; an IOException is printed and the preview
	 * stays off.
	 */
	private void startPreview() {
		if (mCamera != null && mSurfaceReady) {
			try {
				mCamera.setPreviewDisplay(getHolder());
				mCamera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
	}
}
