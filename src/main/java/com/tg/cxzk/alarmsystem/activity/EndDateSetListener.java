package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.Date;

/**
 * Accepts an end time only if it is strictly after the chosen start time; with no start set, any
 * value is taken.
 */
class EndDateSetListener implements DatePickerUtils.OnDatetimeSetListener {

    private final HistoryVideoActivity.TimeClickListener holder;

    EndDateSetListener(HistoryVideoActivity.TimeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDatetimeSet(String mDatetime, Date date) {
        if (holder.activity.startDate == null) {
            holder.activity.endTimeButton.setText(mDatetime);
            holder.activity.endDate = date;
            holder.activity.endTime = mDatetime;
        } else {
            if (date != null && holder.activity.startDate != null
                    && date.compareTo(holder.activity.startDate) > 0) {
                holder.activity.endTimeButton.setText(mDatetime);
                holder.activity.endDate = date;
                holder.activity.endTime = mDatetime;
            } else {
                ToolUtils.showTip(holder.activity, R.string.end_more_start);
            }
        }
    }
}
