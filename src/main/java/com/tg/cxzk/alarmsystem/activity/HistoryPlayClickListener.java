package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

/**
 * Click handler that begins history video playback by delegating straight to the owning activity's
 * doPlay.
 */
class HistoryPlayClickListener implements View.OnClickListener {
    private final HistoryVideoActivity activity;

    HistoryPlayClickListener(HistoryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doPlay();
    }
}
