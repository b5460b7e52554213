/*
 * Responds to the handle-alarm button in AlarmLiveActivity. An alarm whose status is 1 gets a
 * ConfirmDialog showing the handler's name and the remark. Any other status opens
 * HandleAlarmActivity for a result with request code 0, passing the alarm as the "alarm" extra.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.view.dialog.ConfirmDialog;

/**
 * 处理报警点击监听器
 */
class HandleAlarmClickListener implements View.OnClickListener {
    final AlarmLiveActivity activity;

    HandleAlarmClickListener(AlarmLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.alarmInfo.getAlarmStatus() == 1) {
            String title = activity.getString(R.string.alarm_handled);
            String content = activity.getString(R.string.alarm_handle_content,
                    activity.alarmInfo.getHandlePersonName(),
                    activity.alarmInfo.getRemark());
            // Kept in the activity's confirmDialog field; each click replaces the previous
            // reference.
            activity.confirmDialog = new ConfirmDialog(activity, title, content, false);
            activity.confirmDialog.show();
        } else {
            Intent intent = new Intent(activity, HandleAlarmActivity.class);
            intent.putExtra("alarm", activity.alarmInfo);
            activity.startActivityForResult(intent, 0);
        }
    }
}
