/*
 * Updates HistoryVideoActivity when history playback starts or fails. Result 0 shows a retry
 * prompt, unchecks play and clears isPlaying. Any other result hides the status text and checks
 * play. Either way, message 3 is re-sent one second later.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.callback.CallBackInterface;
import com.tg.cxzk.alarmsystem.utils.LogUtil;

class HistoryVideoPlayCallback implements CallBackInterface{

	final HistoryVideoActivity activity;
	HistoryVideoPlayCallback(HistoryVideoActivity historyVideoActivity) {
		super();
		this.activity = historyVideoActivity;
	}

	@Override
	public void callBack(int result) {
		// Removing first keeps only one message 3 pending even if callbacks repeat.
		activity.handler.removeMessages(3);
		LogUtil.i("aaaaaaaaaaaa play result " + result);
		if (result == 0) {
            activity.tv_videoStatus.setVisibility(View.VISIBLE);
            activity.tv_videoStatus.setText(activity.getString(R.string.Re_request));
            activity.cb_menu_play.setChecked(false);
            activity.hideLoading();
            activity.isPlaying = false;
        } else {
            activity.hideLoading();
            activity.tv_videoStatus.setVisibility(View.GONE);
            activity.cb_menu_play.setChecked(true);
        }
		activity.handler.sendEmptyMessageDelayed(3, 1000);
	}

}
