/*
 * Stores the chosen video type as the spinner position plus one, so the first item gives 1. When
 * the selection is cleared, the last value is kept.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;
import android.widget.AdapterView;

class VideoTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    private final HistoryVideoActivity activity;

    VideoTypeSelectedListener(HistoryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.videoType = position + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
