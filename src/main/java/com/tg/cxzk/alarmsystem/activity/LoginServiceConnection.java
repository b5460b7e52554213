/*
 * Binding callback for the message service. On connect it stores the service on the login
 * activity, registers the activity's login callback and records the binding; on disconnect it
 * clears the binding record and removes the callback.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.MsgService;

/**
 * 消息服务的绑定与解绑回调
 */
class LoginServiceConnection implements ServiceConnection {

	final LoginActivity loginActivity;

	LoginServiceConnection(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Assumes the binder comes from the message service; any other binder fails this cast.
		loginActivity.msgService = ((MsgService.MyBinder) service).getService();
		loginActivity.msgService.setCallback(loginActivity.loginCallback);
		LoginActivity.setServiceBinding(loginActivity, loginActivity.msgService);
		LogUtil.i("service connected");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		LoginActivity.setServiceBinding(loginActivity, null);
		loginActivity.msgService.removeCallback(null);
	}
}
