/*
 * Accepts a picked pre-handle time only if it is strictly later than now. It then stores the date
 * and its display text on HandleAlarmActivity and updates the button label. A past or present time
 * keeps the earlier values and shows a tip.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.Date;

class HandleAlarmDatetimeListener implements DatePickerUtils.OnDatetimeSetListener {
	final HandleAlarmStartTimeClickListener owner;
	HandleAlarmDatetimeListener(HandleAlarmStartTimeClickListener handleAlarmStartTimeClickListener) {
		this.owner = handleAlarmStartTimeClickListener;
	}
	@Override
	public void onDatetimeSet(String text, Date datetime) {
		if (datetime.compareTo(new Date()) > 0) {
            owner.activity.prehandleTimeButton.setText(text);
            owner.activity.selectedDate = datetime;
            owner.activity.prehandleTimeText = text;
        } else {
            ToolUtils.showTip(owner.activity, R.string.prehandletime_not_correct);
        }

	}

}
