/*
 * Click listener that finishes HandleAlarmActivity without setting a result of its own.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class HandleAlarmFinishListener implements View.OnClickListener{
	final HandleAlarmActivity activity;
	HandleAlarmFinishListener(HandleAlarmActivity handleAlarmActivity) {
		this.activity = handleAlarmActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
