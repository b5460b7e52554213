/*
 * Status spinner listener that passes the chosen position to the alarm fragment's status filter;
 * clearing the selection does nothing.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;
import android.widget.AdapterView;

class AlarmStatusSpinnerListener implements AdapterView.OnItemSelectedListener {

    final MainActivity mainActivity;

    AlarmStatusSpinnerListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        InfoFragment fragment = (InfoFragment) mainActivity.getSupportFragmentManager().
                findFragmentByTag(mainActivity.tabTitles[2]);
        if (fragment != null)
            fragment.filterAlarmByStatus(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
