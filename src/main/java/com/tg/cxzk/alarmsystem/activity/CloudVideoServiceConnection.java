/*
 * Links CloudVideoActivity to MsgService. When the service connects, it stores the binder and the
 * service instance on the activity and registers the activity's mainCallback to receive service
 * results.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.cxzk.alarmsystem.utils.MsgService;

class CloudVideoServiceConnection implements ServiceConnection {
	final CloudVideoActivity activity;
	
	CloudVideoServiceConnection(CloudVideoActivity cloudVideoActivity) {
		this.activity = cloudVideoActivity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.binder = (MsgService.MyBinder) service;
		activity.msgService = activity.binder.getService(); // 得到服务中的实例
		activity.msgService.setCallback(activity.mainCallback);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Relies on the msgService stored in onServiceConnected, so that method must have run
		// first.
		activity.msgService.removeCallback(null);
	}

}
