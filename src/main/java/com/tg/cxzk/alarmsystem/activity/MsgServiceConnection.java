/*
 * Binds the camera list screen to the message service. On connect, it stores the service,
 * registers the activity's camera callback and posts message 2 to fetch camera status.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.cxzk.alarmsystem.utils.MsgService;

class MsgServiceConnection implements ServiceConnection {

    private final IseeActivity activity;

    MsgServiceConnection(IseeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.msgService = ((MsgService.MyBinder) service).getService();
        // 注册MyCallback
        activity.msgService.setCallback(activity.cameraCallback);
        // Posted after the callback is registered, so the status reply has a receiver.
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.msgService.removeCallback(null);
    }
}
