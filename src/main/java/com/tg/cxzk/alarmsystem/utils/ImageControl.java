/*
 * Manages pan and zoom of one bitmap through two Matrix objects: imageInit picks a base scale and
 * centres the image in imageMatrix, and changeSize toggles between that base and a zoom about a
 * given point. The touch and key handlers translate savedMatrix within bounds set by the last
 * zoom. Callers feed it events in order: mouseDown for a first finger or double tap,
 * mousePointDown for a second finger, mouseMove for drags and pinches, and mouseUp to end.
 * touchMode records the active gesture (0 none, 1 drag, 2 pinch). imageInit must run first because
 * it creates imageMatrix.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;

// 图片处理！ 
public class ImageControl {
	/**
	 * Current zoom factor; 0 means not zoomed, and the pinch path steps it by 2 up to 8.
	 */
	private float zoom = 0;
	private Matrix imageMatrix = null;
	private Matrix savedMatrix = new Matrix();
	private float downX, downY, moveX, moveY, bitmapWidth, bitmapHeight, viewHeight;
	private int touchMode = 0;
	private float screenWidth, statusBarHeight;
	private float offsetX, offsetY;
	private float baseScale, currentDistance, downDistance;
	/**
	 * False on an axis where the zoomed image fits inside the view, which freezes drags and key
	 * moves on that axis.
	 */
	private Boolean canScrollX = true, canScrollY = true;
	public Boolean isBig = false;
	/**
	 * Translation limits for savedMatrix, set by changeSize only on an axis where the zoomed image
	 * is larger than the view.
	 */
	private float minTransX, maxTransX, minTransY, maxTransY;
	
	/**
	 * 计算两指之间的距离
	 * 
	 * @param event
	 * @return
	 */
	@SuppressLint("FloatMath")
	private float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 获取Matrix的平移偏移量
	 * 
	 * @param matrix	 
	 * @return 返回平移的偏移量,偏移量封装在float数组中,依次为x轴y轴的偏移量
	 */
	private float[] getMatrixTranslation(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		return new float[] { values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y] };
	}

	/**
	 * 调整图片大小，放大或缩小
	 * @param x 
	 * @param y 
	 */
	public void changeSize(float x, float y) {
		if (isBig) { // 已放大时恢复初始状态
			isBig = false;
			zoom = 0;
			imageMatrix.reset(); // 重置 
			imageMatrix.postScale(baseScale, baseScale); // 先缩放 
			imageMatrix.postTranslate(offsetX, offsetY); // 再平移 

		} else { 
			isBig = true;
			imageMatrix.postScale(zoom, zoom); //点为0，0进行的放大 
			//移动至 点击的坐标
			float cacX = -(x * (zoom - 1));
			float cacY = -((y - statusBarHeight) * (zoom - 1));
			final float newWidth = bitmapWidth * baseScale * zoom;
			final float newHeight = bitmapHeight * baseScale * zoom;
			if (newHeight > viewHeight) { // 放大后高度 > view高度
				minTransY = -(newHeight - viewHeight);
				maxTransY = 0;
				canScrollY = true;
				// Clamp so the image's top edge, offsetY·zoom + cacY, stays at or above 0 and the
				// total shift does not go below minTransY, leaving no gap at either edge.
				if (-cacY < offsetY * zoom)
					cacY = -offsetY * zoom;
				if (offsetY * zoom + cacY < minTransY)
					cacY = -(offsetY * zoom + (newHeight - viewHeight));
					
			} else {
				canScrollY = false;
			}

			if (newWidth > screenWidth) {
				minTransX = -(newWidth - screenWidth);
				maxTransX = 0;
				canScrollX = true;
				if (-cacX < offsetX * zoom) 
					cacX = -offsetX * zoom;
				if (offsetX * zoom + cacX < minTransX)
					cacX = -(offsetX * zoom + (newWidth - screenWidth));
				
			} else {
				canScrollX = false;
			}
			imageMatrix.postTranslate(cacX, cacY);
			// Drags and key moves work on savedMatrix, so they start from this zoomed state.
			savedMatrix.set(imageMatrix);
		}
	}

	/**
	 * 图片初始化. 根据图片的大小，来确定放大倍数 
	 * @param activity 
	 * @param bitmap   
	 * @param canvas   
	 * @param view_width  
	 * @param view_hight  
	 */
	public void imageInit(Activity activity, Bitmap bitmap, Canvas canvas, int view_width, int view_hight) {
		statusBarHeight = ToolUtils.getStatusBarHeight(activity);//状态栏 高度 
		screenWidth = view_width;
		//把状态栏的高度去掉 
		int orientation = activity.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
			viewHeight = 600;
		} else { // 横屏
			viewHeight = view_hight - statusBarHeight;
		}
		bitmapWidth = bitmap.getWidth(); 
		bitmapHeight = bitmap.getHeight();
		// 640×480 gets 2, exactly 704×576 gets 1, and any other size, such as 1280×720 or 704×600,
		// gets 0.8.
		if ((bitmapWidth < 704) || (bitmapHeight < 576)) {//图片 小于 704 * 576 时 
			baseScale = 2;
		} else if ((bitmapWidth == 704) && (bitmapHeight == 576)) { // 等于 704 * 576
			baseScale = 1;
		} else { // 大于 704 * 576 
			baseScale = 0.8f;
		}

		imageMatrix = new Matrix();
		//算出偏移量
		offsetX = (view_width - bitmapWidth * baseScale) / 2; 
		offsetY = (view_hight - bitmapHeight * baseScale) / 2;
		imageMatrix.postScale(baseScale, baseScale); 
		imageMatrix.postTranslate(offsetX, offsetY);
		// When zoomed, the saved pan and zoom state is drawn rather than the base matrix.
		if (isBig)//绘制图片结果 (如果之前是放大状态)
			canvas.drawBitmap(bitmap, savedMatrix, null);
	}

	/**
	 * 
	 * @param event
	 * @param isDoubleClick 是否是双击
	 */
	public void mouseDown(MotionEvent event, boolean isDoubleClick) {
		// A new first touch ends any earlier gesture; drag mode is entered only while zoomed.
		touchMode = 0;
		downX = event.getRawX();
		downY = event.getRawY();
		
		if (isDoubleClick) { //如果双击
			// A double tap zooms to 2× about the tap point, or, if already zoomed, changeSize
			// resets to the base view.
			zoom = 2;
			changeSize(downX, downY);
		} else if (isBig) {
			touchMode = 1;
		}
	}

	/**
	 * 方向键移动图片
	 * @param keyCode 
	 * @param step 
	 */
	public void mouseKeyMove(int keyCode,float step) {
		// The key handler treats downX/downY as a virtual pointer and moves it step pixels per press.
		if (touchMode == 1 && (canScrollX || canScrollY)) {
			float translateX = 0, translateY = 0;
			float[] values = getMatrixTranslation(savedMatrix);//获取 平移 坐标
			moveX = downX;
			moveY = downY;
			if (canScrollX) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
					moveX = downX - step;
				else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
					moveX = downX + step;
				translateX = moveX - downX;
				// Same clamping as a finger drag, so the total translation stays within the
				// limits.
				if (values[0] + translateX <= minTransX)
					translateX = minTransX - values[0];
				if (values[0] + translateX >= maxTransX)
					translateX = maxTransX - values[0];
			}

			if (canScrollY) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
					moveY = downY - step;
				else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
					moveY = downY + step;
				translateY = moveY - downY;
				if (values[1] + translateY <= minTransY)
					translateY = minTransY - values[1];
				if (values[1] + translateY >= maxTransY)
					translateY = maxTransY - values[1];
			}
			savedMatrix.postTranslate(translateX, translateY);
			downX = moveX;
			downY = moveY;
		}
	}
	
	/**
	 *手指拖动图片——鼠标事件 
	 * @param event
	 */
	public void mouseMove(MotionEvent event) {
		// Each drag event shifts savedMatrix by the pointer delta since the last event, clamped to
		// the limits; downX and downY then become the new reference so deltas are not added twice.
		if (touchMode == 1 && (canScrollX || canScrollY)) {
			float translateX = 0, translateY = 0;
			float[] values = getMatrixTranslation(savedMatrix);
			if (canScrollX) {
				moveX = event.getRawX();
				translateX = moveX - downX;
				if (values[0] + translateX <= minTransX)
					translateX = minTransX - values[0];
				if (values[0] + translateX >= maxTransX)
					translateX = maxTransX - values[0];
			}

			if (canScrollY) {
				moveY = event.getRawY();
				translateY = moveY - downY;
				if (values[1] + translateY <= minTransY)
					translateY = minTransY - values[1];
				if (values[1] + translateY >= maxTransY)
					translateY = maxTransY - values[1];
			}
			savedMatrix.postTranslate(translateX, translateY);
			downX = moveX;
			downY = moveY;
		} else if (touchMode == 2) {
			if (event.getPointerCount() > 1) { 
				currentDistance = getFingerSpacing(event);//计算两指距离 
				float deltaDistance = currentDistance - downDistance;
				// Only a spacing change above 100 px counts; touchMode then returns to 0, so one
				// pinch changes zoom by a single step.
				if (Math.abs(currentDistance - downDistance) > 100) {
					if (deltaDistance > 0 && zoom < 8) { //放大
						// isBig is set false so changeSize takes its zoom branch; in the zoom == 2
						// case it is set true so changeSize resets to the base view.
						isBig = false;
						zoom += 2;
						float x = event.getX(0) / 2 + event.getX(1) / 2;
						float y = event.getY(0) / 2 + event.getY(1) / 2;
						changeSize(x, y);
						touchMode = 0;
					} else if (deltaDistance < 0 && zoom == 2) {// 缩小至初始状态 
						isBig = true;
						changeSize(0, 0); 
						touchMode = 0;
					} else if (deltaDistance < 0 && zoom > 2) { //缩小
						isBig = false;
						zoom -= 2;
						float x = event.getX(0) / 2 + event.getX(1) / 2;
						float y = event.getY(0) / 2 + event.getY(1) / 2;
						changeSize(x, y);
						touchMode = 0;
					}
					
				}
			}
		}
	}

	/**
	 * 鼠标第二个点按下 
	 * @param event
	 */
	public void mousePointDown(MotionEvent event) {
		downDistance = getFingerSpacing(event);
		// Fingers 100 px or less apart do not start a pinch.
		if (downDistance > 100) { 
			touchMode = 2;
		} else {
			touchMode = 0;
		}
	}

	public void mouseUp() {
		touchMode = 0;
	}
}
