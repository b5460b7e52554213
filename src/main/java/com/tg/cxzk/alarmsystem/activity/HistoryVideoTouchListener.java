/*
 * Turns each finger-down on the video view into message 1, which toggles the bottom menu.
 * Returning false leaves the event to the view's other handling.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.MotionEvent;
import android.view.View;

class HistoryVideoTouchListener implements View.OnTouchListener {

    private final HistoryVideoActivity activity;

    HistoryVideoTouchListener(HistoryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.handler.sendEmptyMessage(1);
        }
        return false;
    }
}
