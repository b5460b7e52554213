/*
 * Map tab arrow handler: it sends message 5 through the main activity, reached via the tab
 * listener, which moves the map back to the organization level.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class MapFoldClickListener implements View.OnClickListener {

    final MainTabChangeListener tabChangeListener;

    MapFoldClickListener(MainTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    @Override
    public void onClick(View v) {
        tabChangeListener.mainActivity.handler.sendEmptyMessage(5);
    }
}
