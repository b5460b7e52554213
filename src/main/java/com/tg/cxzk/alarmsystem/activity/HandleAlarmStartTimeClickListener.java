/*
 * Shows a date-time picker preset to defaultPrehandleDate and titled with the query start-time
 * string. The chosen value goes to HandleAlarmDatetimeListener, which checks that it is in the
 * future.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;

class HandleAlarmStartTimeClickListener implements View.OnClickListener {
	final HandleAlarmActivity activity;
	HandleAlarmStartTimeClickListener(HandleAlarmActivity handleAlarmActivity) {
		this.activity = handleAlarmActivity;
	}
	@Override
	public void onClick(View v) {
		DatePickerUtils.getInstance(activity).datetimePicker(
                activity.defaultPrehandleDate, activity.getString(R.string.query_start_time),
                new HandleAlarmDatetimeListener(this));

	}

}
