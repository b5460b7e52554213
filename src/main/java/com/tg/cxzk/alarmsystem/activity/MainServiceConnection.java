/*
 * Binding callback for the message service on the main screen. On connect it stores the service
 * and registers the main callback; on disconnect it unregisters the callback and clears the
 * reference.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.MsgService;

class MainServiceConnection implements ServiceConnection {

    final MainActivity mainActivity;

    MainServiceConnection(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.i("aaaaaaaaaa  绑定信息回调");
        mainActivity.msgService = ((MsgService.MyBinder) service).getService();
        mainActivity.msgService.setCallback(mainActivity.mainCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtil.i("aaaaaaaaaa  解绑信息回调");
        // The null check covers a disconnect that arrives when no service is stored.
        if (mainActivity.msgService != null)
            mainActivity.msgService.setCallback(null);
        mainActivity.msgService = null;
    }

}
