/*
 * Click listener that closes the alarm list screen by finishing the activity it was built with.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class AlarmListCloseListener implements View.OnClickListener {

    final AlarmListActivity alarmListActivity;

    AlarmListCloseListener(AlarmListActivity alarmListActivity) {
        this.alarmListActivity = alarmListActivity;
    }

    @Override
    public void onClick(View v) {
        alarmListActivity.finish();
    }
}
