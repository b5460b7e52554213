/*
 * Closes the camera list screen by finishing its activity when the close view is clicked.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class IseeCloseClickListener implements View.OnClickListener {

    private final IseeActivity activity;

    IseeCloseClickListener(IseeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
