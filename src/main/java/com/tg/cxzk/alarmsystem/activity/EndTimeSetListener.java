/*
 * Validates an end time picked in AlarmQueryActivity against the current start date and, if it is
 * accepted, stores the label text and Date in the activity's endButton, endDate and endTime.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.Date;

/**
 * 结束时间设置监听器
 */
class EndTimeSetListener implements DatePickerUtils.OnDatetimeSetListener {
    final AlarmQueryActivity.AlarmQueryDateClickListener clickListener;

    EndTimeSetListener(AlarmQueryActivity.AlarmQueryDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDatetimeSet(String text, Date date) {
        // With no start chosen any end is accepted; otherwise the end must be strictly later. For
        // example, start 10:00 and end 10:00 give compareTo 0, so the end_more_start tip is shown
        // and the old values stay.
        if (clickListener.activity.startDate == null) {
            clickListener.activity.endButton.setText(text);
            clickListener.activity.endDate = date;
            clickListener.activity.endTime = text;
        } else if (date != null && clickListener.activity.startDate != null && date.compareTo(clickListener.activity.startDate) > 0) {
            clickListener.activity.endButton.setText(text);
            clickListener.activity.endDate = date;
            clickListener.activity.endTime = text;
        } else {
            ToolUtils.showTip(clickListener.activity, R.string.end_more_start);
        }
    }
}
