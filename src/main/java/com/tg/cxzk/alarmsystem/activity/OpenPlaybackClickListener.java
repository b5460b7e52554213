/*
 * Opens AlarmPlayActivity for the alarm shown in AlarmLiveActivity, passing the alarm plus ipcId
 * as nid, cid as cid and ipcName as cname.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开回放点击监听器
 */
class OpenPlaybackClickListener implements View.OnClickListener {
    final AlarmLiveActivity activity;

    OpenPlaybackClickListener(AlarmLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AlarmPlayActivity.class);
        intent.putExtra("alarm", activity.alarmInfo);
        intent.putExtra("nid", activity.ipcId);
        intent.putExtra("cid", activity.cid);
        intent.putExtra("cname", activity.ipcName);
        activity.startActivity(intent);
    }
}
