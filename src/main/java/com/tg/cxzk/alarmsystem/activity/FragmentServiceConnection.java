/*
 * Binds CameraFragment to MsgService: on connection it takes the service from the binder and
 * registers the fragment's deviceTreeCallback, so tree results can reach the fragment only after
 * binding completes. On disconnection it calls removeCallback with null.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.cxzk.alarmsystem.utils.MsgService;

class FragmentServiceConnection implements ServiceConnection {
    final CameraFragment fragment;

    FragmentServiceConnection(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.fragment.msgService = ((MsgService.MyBinder) iBinder).getService();
        this.fragment.msgService.setCallback(this.fragment.deviceTreeCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.fragment.msgService.removeCallback(null);
    }
}
