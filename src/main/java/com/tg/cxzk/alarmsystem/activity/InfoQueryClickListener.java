/*
 * Click handler that runs the fragment's alarm query, passing false to queryAlarm.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class InfoQueryClickListener implements View.OnClickListener {

    private final InfoFragment fragment;

    InfoQueryClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.queryAlarm(false);
    }
}
