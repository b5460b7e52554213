/*
 * Message dispatcher for CameraFragment: what 1 rebuilds the device tree from arg1, what 2 ends
 * the footer pull-to-refresh, and any other code is ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

class CameraHandler extends Handler{
	final CameraFragment fragment;
	CameraHandler(CameraFragment cameraFragment) {
		super();
		this.fragment = cameraFragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.updateDeviceTree(msg.arg1);
			break;
		case 2:
			fragment.refreshView.onFooterRefreshComplete();
			break;
		default:
			break;
		}
	}
}
