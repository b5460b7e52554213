/*
 * Maps spinner position to alarmStatus as position + 1 (position 0 gives 1, position 1 gives 2).
 * It shows only the input that status needs: the content edit for 1, the time button for 2. Other
 * positions change the status but leave the views as they are.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;
import android.widget.AdapterView;

class HandleAlarmTypeSelectedListener implements AdapterView.OnItemSelectedListener{
	final HandleAlarmActivity activity;
	HandleAlarmTypeSelectedListener(HandleAlarmActivity handleAlarmActivity) {
		this.activity = handleAlarmActivity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.alarmStatus = position + 1;
		if (activity.alarmStatus == 1) {
			activity.contentEdit.setVisibility(View.VISIBLE);
			activity.prehandleTimeButton.setVisibility(View.GONE);
		} else if (activity.alarmStatus == 2) {
			activity.contentEdit.setVisibility(View.GONE);
			activity.prehandleTimeButton.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
