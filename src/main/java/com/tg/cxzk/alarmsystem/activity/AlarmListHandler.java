/*
 * Handler that takes message 0 carrying a list in obj, stores it as the activity's alarm list and
 * then tells the adapter to redraw; every other code is ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class AlarmListHandler extends Handler {

    final AlarmListActivity alarmListActivity;

    AlarmListHandler(AlarmListActivity alarmListActivity) {
        this.alarmListActivity = alarmListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                alarmListActivity.alarmList = (List) msg.obj;
                alarmListActivity.adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

}
