package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Accepts a start time only if it is before the chosen end time; warns when it lies over 30 days
 * back.
 */
class StartDateSetListener implements DatePickerUtils.OnDatetimeSetListener {

    private final HistoryVideoActivity.TimeClickListener holder;

    StartDateSetListener(HistoryVideoActivity.TimeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDatetimeSet(String mDatetime, Date date) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        Date date1 = calendar.getTime();
        long begin = date1.getTime();
        long end = date.getTime();
        // Seconds between now and the picked start time; positive when the start is in the past.
        long l = (begin - end) / 1000;
        if (holder.activity.endDate == null) {
            holder.activity.startTimeButton.setText(mDatetime);
            holder.activity.startDate = date;
            holder.activity.startTime = mDatetime;
            // 2592000 seconds is 30 days; any start older than that gets the query tip but is
            // still kept.
            if (l / (30 * 24 * 60 * 60) > 0) {
                ToolUtils.showTip(holder.activity, R.string.tip_history_query);
            }
        } else {
            // Equal start and end are rejected; the start must be strictly earlier.
            if (date != null && holder.activity.endDate != null
                    && date.compareTo(holder.activity.endDate) < 0) {
                holder.activity.startTimeButton.setText(mDatetime);
                holder.activity.startDate = date;
                holder.activity.startTime = mDatetime;
                if (l / (30 * 24 * 60 * 60) > 0) {
                    ToolUtils.showTip(holder.activity, R.string.tip_history_query);
                }
            } else {
                ToolUtils.showTip(holder.activity, R.string.start_less_end);
            }
        }
    }
}
