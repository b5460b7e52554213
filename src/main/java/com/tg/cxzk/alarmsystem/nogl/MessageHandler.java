/*
 * A Handler that keeps a reference to the BaseSurfaceView it was built for and runs on the Looper
 * of the thread that created it.
 */
package com.tg.cxzk.alarmsystem.nogl;

import android.os.Handler;
import android.os.Message;

	class MessageHandler extends Handler {
		final BaseSurfaceView surfaceView;
		MessageHandler(BaseSurfaceView surfaceView) {
			this.surfaceView = surfaceView;
		}

	    @Override
	    public void handleMessage(Message msg) {
	        if (msg.what == 1) {
	        }
	    }
	}
