/*
 * Checks the form for the current alarmStatus before starting a HandleAlarmThread. Status 1 needs
 * non-empty content, which is first copied into handleContent. Status 2 needs a selectedDate. A
 * failed check shows a hint, and any other status does nothing.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.text.TextUtils;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class HandleAlarmSubmitListener implements View.OnClickListener{
	final HandleAlarmActivity activity;
	HandleAlarmSubmitListener(HandleAlarmActivity handleAlarmActivity) {
		this.activity = handleAlarmActivity;
	}
	@Override
	public void onClick(View v) {
		if(activity.alarmStatus == 1) {
			if (!TextUtils.isEmpty(activity.contentEdit.getText())) {
                activity.handleContent = activity.contentEdit.getText().toString();
                // A new thread is created for each submit because a Java Thread can only be
                // started once.
                activity.requestThread = activity.new HandleAlarmThread();
                activity.requestThread.start();
            } else {
                ToolUtils.showTip(activity, R.string.hint_handle);
            }
		} else if(activity.alarmStatus == 2) {
			if (activity.selectedDate != null) {
                activity.requestThread = activity.new HandleAlarmThread();
                activity.requestThread.start();
            } else {
                ToolUtils.showTip(activity, R.string.hint_prehandle_time);
            }
		}
	}

}
