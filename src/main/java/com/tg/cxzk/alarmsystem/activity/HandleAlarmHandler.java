/*
 * Turns the outcome codes of the alarm-handling request into UI on HandleAlarmActivity's handler
 * thread. Code 0 returns the result to the caller and closes the screen. Codes -1, 1 and 957 only
 * show a tip, and other codes do nothing.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class HandleAlarmHandler extends Handler{
	final HandleAlarmActivity activity;
	HandleAlarmHandler(HandleAlarmActivity handleAlarmActivity) {
		super();
		this.activity = handleAlarmActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case -1:
            ToolUtils.showTip(activity, R.string.tip_handle_fail);
            break;
        case 0:
            Intent intent = new Intent();
            // alarm_status is always sent. Status 1 adds the remark and status 2 adds the
            // pre-handle time, each with latelyAccount as the username.
            intent.putExtra("alarm_status", activity.alarmStatus);
            if (activity.alarmStatus == 1) {
                intent.putExtra("remark", activity.handleContent);
                intent.putExtra("username", activity.latelyAccount);
            } else if (activity.alarmStatus == 2) {
                intent.putExtra("alarm_prehandle_time", activity.prehandleTimeText);
                intent.putExtra("username", activity.latelyAccount);
            }
            // The result must be set before finish, so the caller receives RESULT_OK with these
            // extras.
            activity.setResult(Activity.RESULT_OK, intent);
            ToolUtils.showTip(activity, R.string.submit_success);
            activity.finish();
            break;
        case 1:
            ToolUtils.showTip(activity, R.string.tip_empty_handle_message);
            break;
        case 957:
            ToolUtils.showTip(activity, R.string.alarm_processed);
            break;
        default:
            break;
		}

	}

}
