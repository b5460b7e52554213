/*
 * Validates a start time picked in AlarmQueryActivity. If no end date is set, or the start is
 * strictly earlier than the end date, the label and Date are stored as startButton text, startDate
 * and startTime; otherwise start_less_end is shown. An accepted start at least 30 days in the past
 * also shows the tip_query hint.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 开始时间设置监听器
 */
class StartTimeSetListener implements DatePickerUtils.OnDatetimeSetListener {
    final AlarmQueryActivity.AlarmQueryDateClickListener clickListener;

    StartTimeSetListener(AlarmQueryActivity.AlarmQueryDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDatetimeSet(String text, Date date) {
        // seconds is the time in seconds from the chosen start back to the current time. It is
        // negative when the start is in the future.
        long time = Calendar.getInstance(Locale.getDefault()).getTime().getTime() - date.getTime();
        long seconds = time / 1000;
        // date must be non-null, because it is dereferenced in the subtraction above before any
        // null check.
        if (clickListener.activity.endDate == null) {
            clickListener.activity.startButton.setText(text);
            clickListener.activity.startDate = date;
            clickListener.activity.startTime = text;
            // 60*60*24*30 is 2,592,000 seconds, and integer division is positive only from a full
            // 30 days back. For example, 31 days (2,678,400 s) gives 1 and shows the tip, 29 days
            // gives 0, and a future start is negative.
            if (seconds / (60 * 60 * 24 * 30) > 0) {
                ToolUtils.showTip(clickListener.activity, R.string.tip_query);
            }
        } else if (date != null && clickListener.activity.endDate != null && date.compareTo(clickListener.activity.endDate) < 0) {
            // An end date equal to the start is also rejected here, since compareTo must be below
            // 0.
            clickListener.activity.startButton.setText(text);
            clickListener.activity.startDate = date;
            clickListener.activity.startTime = text;
            if (seconds / (60 * 60 * 24 * 30) > 0) {
                ToolUtils.showTip(clickListener.activity, R.string.tip_query);
            }
        } else {
            ToolUtils.showTip(clickListener.activity, R.string.start_less_end);
        }
    }
}
