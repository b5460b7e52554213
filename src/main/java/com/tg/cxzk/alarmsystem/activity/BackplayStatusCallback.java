/*
 * Updates BackplayActivity's status and loading views when playback status is reported, and
 * records play state in the static PlayVideoActivity.isPlaying: 0 when status is 0 (stopped), 2
 * otherwise. On start it takes a fresh byte-count baseline and schedules handler message 3 one
 * second later.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.callback.CallBackInterface;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

/**
 * 回放播放状态回调
 */
class BackplayStatusCallback implements CallBackInterface {
    final BackplayActivity activity;

    BackplayStatusCallback(BackplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callBack(int status) {
        if (status == 0) {//收到播放停止请求
            // Message 3 is cancelled on stop and is only posted again from the non-zero branch, so
            // the periodic timer ends here.
            activity.mHandler.removeMessages(3);
            activity.tv_videoStatus.setText(activity.getString(R.string.Re_request));
            activity.tv_videoStatus.setVisibility(View.VISIBLE);
            activity.cb_menu_play.setChecked(false);
            activity.tv_loadText.setVisibility(View.GONE);
            activity.iv_loading.setVisibility(View.GONE);
            activity.iv_loading.clearAnimation();
            PlayVideoActivity.isPlaying = 0;
        } else {
            activity.tv_videoStatus.setVisibility(View.GONE);
            activity.tv_loadText.setVisibility(View.GONE);
            activity.iv_loading.setVisibility(View.GONE);
            activity.iv_loading.clearAnimation();

            //清零流量
            activity.lastTotalBytes = ToolUtils.getTotalBytes(BaseActivity.getActivity());

            //延时开启定时器获取流量
            activity.mHandler.removeMessages(3);
            // The removeMessages call just before this means repeated start callbacks still leave
            // a single pending message 3.
            activity.mHandler.sendEmptyMessageDelayed(3, 1000 * 1);
            PlayVideoActivity.isPlaying = 2;
        }
    }
}
