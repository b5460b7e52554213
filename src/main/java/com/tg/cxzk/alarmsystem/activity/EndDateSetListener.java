/*
 * Applies the end time chosen in the history date picker to the activity's button, endDate and
 * endTime, as long as it falls strictly after any start date already set.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.util.Date;

class EndDateSetListener implements DatePickerUtils.OnDatetimeSetListener {

    private final HistoryVideoActivity.TimeClickListener clickListener;

    EndDateSetListener(HistoryVideoActivity.TimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDatetimeSet(String text, Date date) {
        // With no start date yet, any end date is accepted; the start picker later checks the
        // order against it.
        if (clickListener.activity.startDate == null) {
            clickListener.activity.endTimeButton.setText(text);
            clickListener.activity.endDate = date;
            clickListener.activity.endTime = text;
        } else {
            // A date equal to the start is rejected too, because compareTo must be positive; a
            // null date also ends at the tip.
            if (date != null && clickListener.activity.startDate != null
                    && date.compareTo(clickListener.activity.startDate) > 0) {
                clickListener.activity.endTimeButton.setText(text);
                clickListener.activity.endDate = date;
                clickListener.activity.endTime = text;
            } else {
                ToolUtils.showTip(clickListener.activity, R.string.end_more_start);
            }
        }
    }
}
