/*
 * Refresh button handler that sends message 5 to the main handler, which moves the map back to the
 * organization level.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    MainRefreshClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.handler.sendEmptyMessage(5);
    }

}
