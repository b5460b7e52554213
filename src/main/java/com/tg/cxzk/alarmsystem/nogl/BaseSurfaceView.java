/*
 * Shows raw video frames on a SurfaceView without OpenGL. update stores the latest frame bytes and
 * size and sets frameReady. A Timer started in surfaceCreated runs FrameRenderTask, which copies
 * those bytes into an RGB_565 bitmap and draws it scaled to the view. The package-private fields
 * are the state shared with that task, which reads and writes them on the timer thread. setMatrix
 * derives the scale from the view and frame sizes.
 */
package com.tg.cxzk.alarmsystem.nogl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;

public class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private Context context;
	SurfaceHolder holder;
	 Canvas canvas;
	Matrix matrix;
	Paint paint;
	private Timer timer;

	Bitmap frameBitmap;
	int frameWidth, frameHeight;
	 float scaleX;
	 float scaleY;
	  boolean frameReady;
	 byte[] frameData;

	Handler handler = new MessageHandler(this);

	public BaseSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		frameReady = false;
		paint = new Paint();
		holder = getHolder();
		holder.addCallback(this);
	}

	/**
	 * paint stays null here, which Canvas.drawBitmap accepts.
	 */
	public BaseSurfaceView(Context context) {
		super(context);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
	}


	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setMatrix();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			setMatrix();

		}
	}

	public void setMatrix() {
		int surfaceViewWidth = getWidth();
		int surfaceViewHeight = getHeight();

		// Until a frame size is known the matrix stays unset and no division by zero happens.
		if (frameWidth == 0 || frameHeight == 0) {
			return;
		}

		// Each axis is scaled on its own, so the frame is stretched to fill the view: a 1080x720
		// view with a 640x480 frame gives scaleX 1.6875 and scaleY 1.5.
		scaleX = (surfaceViewWidth + 0.0f) / (frameWidth + 0.0f);
		scaleY = (surfaceViewHeight + 0.0f) / (frameHeight + 0.0f);
		matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.holder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		
		// Drawing starts 1000 ms after the surface is created and repeats every 80 ms, at most
		// 12.5 frames a second. A new Timer is made each time because a cancelled Timer cannot be
		// scheduled again.
		timer = new Timer();
		FrameRenderTask task = new FrameRenderTask(this);
        timer.schedule(task, 1000,80);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
		timer.cancel();
	}

	/**
	 * size is not read. For the RGB_565 copy, data must hold at least width*height*2 bytes, for
	 * example 614400 for 640x480.
	 */
	public void update(byte[] data, int width, int height, int size) {

		frameWidth = width;
		frameHeight = height;
		
		frameData = data;
		frameReady = true;
	}

}
