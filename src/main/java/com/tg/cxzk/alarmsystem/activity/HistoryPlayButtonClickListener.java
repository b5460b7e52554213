package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

/**
 * Click listener that starts playback of the chosen history video by calling the activity's doPlay
 * method.
 */
class HistoryPlayButtonClickListener implements View.OnClickListener {
    private final HistoryVideoActivity activity;

    HistoryPlayButtonClickListener(HistoryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doPlay();
    }
}
