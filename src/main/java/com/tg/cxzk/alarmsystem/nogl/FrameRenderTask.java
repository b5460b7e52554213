/*
 * Runs on a BaseSurfaceView's Timer thread and draws its newest frame on each tick by working
 * directly on the view's package-private fields. It rebuilds the bitmap when the frame size
 * changes and clears frameReady so each update is drawn once. It then recomputes the scale matrix,
 * copies the raw bytes into the bitmap and posts the result to the surface.
 */
package com.tg.cxzk.alarmsystem.nogl;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.TimerTask;

class FrameRenderTask extends TimerTask {
    final BaseSurfaceView surfaceView;

    FrameRenderTask(BaseSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        // No frame has arrived yet, and Bitmap.createBitmap rejects a zero width or height.
        if (surfaceView.frameWidth == 0 || surfaceView.frameHeight== 0) {
            return;
        }
        if (surfaceView.frameBitmap == null || surfaceView.frameBitmap.getWidth() != surfaceView.frameWidth
                || surfaceView.frameBitmap.getHeight() != surfaceView.frameHeight) {
            // The bitmap is made again whenever the frame size changes.
            surfaceView.frameBitmap = Bitmap.createBitmap(surfaceView.frameWidth, surfaceView.frameHeight, Bitmap.Config.RGB_565);
        }
        // draw only when a new frame has arrived since the last tick
        if (surfaceView.frameReady) {
        	surfaceView.frameReady = false;
            ByteBuffer byteBuffer = ByteBuffer.wrap(surfaceView.frameData);
            
            ((Buffer) byteBuffer).position(0);
            

            Log.i("aaaaaaaa", "aaaaaaaaaa surface " + surfaceView.getWidth() + "-" + surfaceView.getHeight());
    		Log.i("aaaaaaaa", "aaaaaaaaaa scale " + surfaceView.scaleX + "-" + surfaceView.scaleY);
            // Recomputed every frame so that view or frame size changes since the last tick take
            // effect.
            surfaceView.setMatrix();
    		
    		surfaceView.frameBitmap.copyPixelsFromBuffer(byteBuffer);
            // lockCanvas returns null when the surface cannot be drawn on. This frame is then
            // dropped, because frameReady was already cleared.
            surfaceView.canvas = surfaceView.holder.lockCanvas();
            if(surfaceView.canvas != null)
            {
            	Log.i("aaaaaaaa", "aaaaaaaaaa null? " + (surfaceView.frameBitmap == null) + "-" + (surfaceView.matrix == null) + "-" + (surfaceView.canvas == null));
                surfaceView.canvas.drawBitmap(surfaceView.frameBitmap, surfaceView.matrix, surfaceView.paint);
                // Each successful lockCanvas needs this call to show the frame and release the
                // surface.
                surfaceView.holder.unlockCanvasAndPost(surfaceView.canvas);
            }
        }

    }
}
