package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.Date;

/**
 * 结束时间设置监听器
 */
class EndTimeSetListener implements DatePickerUtils.OnDatetimeSetListener {
    /**
     * Gives access to the activity through the date click listener.
     */
    final AlarmQueryActivity.AlarmQueryDateClickListener holder;

    EndTimeSetListener(AlarmQueryActivity.AlarmQueryDateClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDatetimeSet(String tag, Date date) {
        // With no start date chosen yet, any end date is accepted.
        if (holder.activity.startDate == null) {
            holder.activity.endButton.setText(tag);
            holder.activity.endDate = date;
            holder.activity.endTime = tag;
        } else if (date != null && holder.activity.startDate != null && date.compareTo(holder.activity.startDate) > 0) {
            holder.activity.endButton.setText(tag);
            holder.activity.endDate = date;
            holder.activity.endTime = tag;
        } else {
            ToolUtils.showTip(holder.activity, R.string.end_more_start);
        }
    }
}
