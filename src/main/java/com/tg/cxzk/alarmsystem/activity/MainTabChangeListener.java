/*
 * Tab change listener for the main screen. It marks the matching tab button as checked, then sets
 * the title, right arrow and alarm type spinner for the map, camera or alarm tab. On the map tab
 * the arrow sends message 5. On the alarm tab the arrow opens alarm search, and switching to that
 * tab also sends message 3 to reload the alarms.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;
import android.widget.TabHost;

import com.tg.cxzk.alarmsystem.R;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

    final MainActivity mainActivity;

    MainTabChangeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // A tab id that matches no title leaves the checked tab unchanged.
        for (int i = 0; i < mainActivity.tabTitles.length; i++) {
            if (tabId.equals(mainActivity.tabTitles[i])) {
                mainActivity.tabHost.setCheckedTab(i);
                break;
            }
        }
        if (tabId.equals(mainActivity.tabTitles[0])) {
            mainActivity.titleText.setText(mainActivity.getString(R.string.map));
            mainActivity.rightArrow.setVisibility(View.VISIBLE);
            mainActivity.rightArrow.setImageResource(R.drawable.arrow_fold);
            // A new click listener is set on each switch, replacing the one set for the other tab.
            mainActivity.rightArrow.setOnClickListener(new MapFoldClickListener(this));
            mainActivity.alarmTypeSpinner.setVisibility(View.GONE);
        } else if (tabId.equals(mainActivity.tabTitles[1])) {
            mainActivity.titleText.setText(mainActivity.getString(R.string.camera));
            mainActivity.rightArrow.setVisibility(View.GONE);
            mainActivity.alarmTypeSpinner.setVisibility(View.GONE);
            // Camera status is fetched on this switch only when cameraType is 0.
            if (mainActivity.cameraType == 0)
                mainActivity.getCameraStatus();
        } else if (tabId.equals(mainActivity.tabTitles[2])) {
            mainActivity.titleText.setText(mainActivity.getString(R.string.alarm));
            mainActivity.rightArrow.setVisibility(View.VISIBLE);
            mainActivity.alarmTypeSpinner.setVisibility(View.VISIBLE);
            mainActivity.rightArrow.setImageResource(R.drawable.selector_btn_search);
            mainActivity.rightArrow.setOnClickListener(new AlarmSearchClickListener(this));
            mainActivity.handler.sendEmptyMessage(3);
        }
    }

}
