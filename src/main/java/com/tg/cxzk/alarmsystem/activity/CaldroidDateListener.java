/*
 * Handles calendar events for CaldroidSampleActivity: picking a date returns it to the caller as
 * the DATE extra with result code 6 and closes the activity, while month changes, long clicks and
 * view creation change no state.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;

import com.tg.cxzk.alarmsystem.calendar.CaldroidListener;

import java.util.Date;

class CaldroidDateListener extends CaldroidListener {
    final CaldroidSampleActivity activity;

    CaldroidDateListener(CaldroidSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectDate(Date date, View view) {
        Intent intent = new Intent();
        // Date is Serializable, so the caller reads it back with getSerializableExtra("DATE").
        intent.putExtra("DATE", date);
        activity.setResult(6, intent);
        activity.finish();
    }

    @Override
    public void onChangeMonth(int month, int year) {
        String text = "month: " + month + " year: " + year;
    }

    @Override
    public void onLongClickDate(Date date, View view) {
    }

    @Override
    public void onCaldroidViewCreated() {
        if (activity.calendarFragment.getLeftArrowButton() != null) {
        }
    }

}
