/*
 * Updates PlayVideoActivity when the player reports status. A result of 0 shows the Re_request
 * text, unchecks play, hides loading and sets isPlaying to 0. Anything else hides the status text
 * and loading, sets isPlaying to 2 and sends handler message 3 one second later.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.callback.CallBackInterface;

/**
 * 播放状态回调
 */
class PlayStatusCallback implements CallBackInterface {
    final PlayVideoActivity activity;

    PlayStatusCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int result) {
        if (result == 0) {//收到播放停止请求
            activity.tv_videoStatus.setText(activity.getString(R.string.Re_request));
            activity.tv_videoStatus.setVisibility(View.VISIBLE);
            activity.cb_menu_play.setChecked(false);
            activity.hideLoading();
            activity.isPlaying = 0;
        } else {
            activity.tv_videoStatus.setVisibility(View.GONE);
            activity.hideLoading();

            //延时开启定时器获取流量
            activity.mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
            activity.isPlaying = 2;
        }
    }
}
