/*
 * Search button handler for the alarm tab that opens the alarm query screen for a result. Request
 * code 1 is sent both as an intent extra and to startActivityForResult, so the reply comes back
 * with request code 1.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;

class AlarmSearchClickListener implements View.OnClickListener {

    final MainTabChangeListener tabChangeListener;

    AlarmSearchClickListener(MainTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(tabChangeListener.mainActivity, AlarmQueryActivity.class);
        intent.putExtra("requestCode", 1);
        tabChangeListener.mainActivity.startActivityForResult(intent, 1);
    }
}
