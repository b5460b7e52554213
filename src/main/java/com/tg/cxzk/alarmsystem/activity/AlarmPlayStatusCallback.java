/*
 * Reacts to playback status reported through CallBackInterface by updating AlarmPlayActivity's
 * play toggle, loading text and loading spinner, then scheduling handler message 3 one second
 * later. A result of 0 marks playback as stopped and clears isPlaying; any other value is treated
 * as playing.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.callback.CallBackInterface;

/**
 * 报警回放状态回调监听器
 */
class AlarmPlayStatusCallback implements CallBackInterface {
    final AlarmPlayActivity activity;

    AlarmPlayStatusCallback(AlarmPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int result) {
        // Message 3 is removed first so the reschedule at the end leaves one pending copy instead
        // of stacking timers on repeated callbacks.
        activity.handler.removeMessages(3);
        if (result == 0) {//收到播放停止请求
            activity.cb_menu_play.setChecked(false);
            activity.tv_loadText.setText(activity.getString(R.string.Re_request));
            activity.tv_loadText.setVisibility(View.VISIBLE);
            activity.iv_loading.setVisibility(View.GONE);
            activity.iv_loading.clearAnimation();
            activity.isPlaying = false;
        } else {
            activity.tv_loadText.setVisibility(View.GONE);
            activity.iv_loading.setVisibility(View.GONE);
            activity.iv_loading.clearAnimation();
            activity.cb_menu_play.setChecked(true);
        }
        // Rescheduled for both outcomes, so the periodic message keeps running after a stop too.
        activity.handler.sendEmptyMessageDelayed(3, 1 * 1000);
    }
}
