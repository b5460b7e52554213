/*
 * Forwards a click to AlarmPlayActivity.cutPicture; the listener itself holds no state beyond the
 * activity reference.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

/**
 * 截屏点击监听器
 */
class CutPictureClickListener implements View.OnClickListener {
    final AlarmPlayActivity activity;

    CutPictureClickListener(AlarmPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cutPicture();
    }
}
