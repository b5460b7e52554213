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
    /**
     * Gives access to the activity through the date click listener.
     */
    final AlarmQueryActivity.AlarmQueryDateClickListener holder;

    StartTimeSetListener(AlarmQueryActivity.AlarmQueryDateClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDatetimeSet(String tag, Date date1) {
        // h is the number of seconds from the chosen start back to the current time. It is
        // negative when the start is in the future.
        long time = Calendar.getInstance(Locale.getDefault()).getTime().getTime() - date1.getTime();
        long h = time / 1000;
        // With no end date chosen yet, any start date is accepted.
        if (holder.activity.endDate == null) {
            holder.activity.startButton.setText(tag);
            holder.activity.startDate = date1;
            holder.activity.startTime = tag;
            // Warns when the start is at least 30 days ago: 30 × 86,400 = 2,592,000 seconds.
            if (h / (60 * 60 * 24 * 30) > 0) {
                ToolUtils.showTip(holder.activity, R.string.tip_query);
            }
        } else if (date1 != null && holder.activity.endDate != null && date1.compareTo(holder.activity.endDate) < 0) {
            holder.activity.startButton.setText(tag);
            holder.activity.startDate = date1;
            holder.activity.startTime = tag;
            if (h / (60 * 60 * 24 * 30) > 0) {
                ToolUtils.showTip(holder.activity, R.string.tip_query);
            }
        } else {
            ToolUtils.showTip(holder.activity, R.string.start_less_end);
        }
    }
}
