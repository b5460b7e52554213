/*
 * Closes AlarmQueryActivity with RESULT_CANCELED and no result Intent when clicked, so the
 * caller's onActivityResult gets null data.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.app.Activity;
import android.view.View;

/**
 * 取消按钮监听器
 */
class CancelClickListener implements View.OnClickListener {
    final AlarmQueryActivity activity;

    CancelClickListener(AlarmQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
