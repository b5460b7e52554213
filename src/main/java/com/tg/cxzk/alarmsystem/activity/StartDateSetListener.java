/*
 * Applies the start time chosen in the history date picker, requiring it to fall strictly before
 * any end date already set. It shows a tip when the chosen time lies 30 or more days in the past.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class StartDateSetListener implements DatePickerUtils.OnDatetimeSetListener {

    private final HistoryVideoActivity.TimeClickListener clickListener;

    StartDateSetListener(HistoryVideoActivity.TimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDatetimeSet(String text, Date date) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        long begin = calendar.getTime().getTime();
        long end = date.getTime();
        // Age of the chosen time in seconds, computed as now minus the date; it is negative for
        // future dates.
        long seconds = (begin - end) / 1000;
        if (clickListener.activity.endDate == null) {
            clickListener.activity.startTimeButton.setText(text);
            clickListener.activity.startDate = date;
            clickListener.activity.startTime = text;
            // 30 * 24 * 60 * 60 is 2,592,000 seconds, and the integer quotient is positive only
            // from 30 full days back. For example, 31 days gives 1 and shows the tip, while 29
            // days gives 0.
            if (seconds / (30 * 24 * 60 * 60) > 0) {
                ToolUtils.showTip(clickListener.activity, R.string.tip_history_query);
            }
        } else {
            // A start equal to the end is rejected too, because compareTo must be negative.
            if (date != null && clickListener.activity.endDate != null
                    && date.compareTo(clickListener.activity.endDate) < 0) {
                clickListener.activity.startTimeButton.setText(text);
                clickListener.activity.startDate = date;
                clickListener.activity.startTime = text;
                if (seconds / (30 * 24 * 60 * 60) > 0) {
                    ToolUtils.showTip(clickListener.activity, R.string.tip_history_query);
                }
            } else {
                ToolUtils.showTip(clickListener.activity, R.string.start_less_end);
            }
        }
    }
}
