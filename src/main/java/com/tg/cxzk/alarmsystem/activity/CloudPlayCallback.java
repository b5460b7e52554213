/*
 * Handles the result of starting cloud playback in CloudplayActivity. A result of 0 counts as
 * failure: it cancels message 3, shows a retry prompt, unchecks the play toggle and sets the
 * shared play flag to 0. Any other result hides the loading UI, records the current byte counter
 * as a baseline, schedules message 3 one second later and sets the flag to 2.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.callback.CallBackInterface;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class CloudPlayCallback implements CallBackInterface {
	final CloudplayActivity activity;
	CloudPlayCallback(CloudplayActivity cloudplayActivity) {
		this.activity = cloudplayActivity;
	}

	@Override
	public void callBack(int result) {
		if (result == 0) {
			activity.mHandler.removeMessages(3);
			activity.tv_loadText.setText(activity
					.getString(R.string.Re_request));
			activity.tv_loadText.setVisibility(View.VISIBLE);
			activity.cb_menu_play.setChecked(false);
			activity.iv_loading.setVisibility(View.GONE);
			activity.iv_loading.clearAnimation();
			PlayVideoActivity.isPlaying = 0;
		} else {
			activity.tv_loadText.setVisibility(View.GONE);
			activity.iv_loading.setVisibility(View.GONE);
			activity.iv_loading.clearAnimation();
			activity.lastTotalBytes = ToolUtils
					.getTotalBytes(BaseActivity.getActivity());
			// Removing before sending leaves at most one pending message 3, so repeated callbacks
			// do not stack timers.
			activity.mHandler.removeMessages(3);
			activity.mHandler.sendEmptyMessageDelayed(3, 1000);
			PlayVideoActivity.isPlaying = 2;
		}
	}

}
