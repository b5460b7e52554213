/*
 * Toggles recording: a click stops an active recording, starts one only while video is playing,
 * and otherwise shows a tip that the video is not playing.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class HistoryVideoRecordListener implements View.OnClickListener{
	final HistoryVideoActivity activity;
	HistoryVideoRecordListener(HistoryVideoActivity historyVideoActivity) {
		this.activity = historyVideoActivity;
	}
	@Override
	public void onClick(View v) {
		if (activity.isRecording) {
            activity.stopRecordVideo();
        } else {
            if (activity.isPlaying) {
                activity.startRecordVideo();
            } else {
                ToolUtils.showTip(activity, "视频未播放", true);
            }
        }
	}

}
