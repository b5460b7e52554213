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
			activity.etRemark.setVisibility(View.VISIBLE);
			activity.tvPrehandleTime.setVisibility(View.GONE);
		} else if (activity.alarmStatus == 2) {
			activity.etRemark.setVisibility(View.GONE);
			activity.tvPrehandleTime.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
