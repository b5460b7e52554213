/*
 * Handler bound to CloudVideoActivity whose switch has only a default branch, so it drops every
 * message it receives.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

class CloudVideoHandler extends Handler{
	final CloudVideoActivity activity;
	CloudVideoHandler(CloudVideoActivity cloudVideoActivity) {
		super();
		this.activity = cloudVideoActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		default:
			break;
		}
 	}

}
