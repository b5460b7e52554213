/*
 * Delivers alarm query results to AlarmQueryActivity on the handler's thread: message 0 closes the
 * loading indicator and passes the string form of msg.obj to handleResult, and other codes are
 * ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

class AlarmQueryHandler extends Handler {
    final AlarmQueryActivity activity;

    AlarmQueryHandler(AlarmQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0://查询报警信息
                activity.dismissLoading();
                // msg.obj must be non-null here because toString() is called on it.
                activity.handleResult(msg.obj.toString());
                break;
            default:
                break;
        }
    }
}
