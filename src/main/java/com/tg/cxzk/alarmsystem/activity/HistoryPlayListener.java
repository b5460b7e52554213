package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

/**
 * Listener for a clickable view that plays the selected history recording through the activity's
 * doPlay.
 */
class HistoryPlayListener implements View.OnClickListener {
    private final HistoryVideoActivity activity;

    HistoryPlayListener(HistoryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doPlay();
    }
}
