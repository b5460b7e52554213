/*
 * Record button handler that toggles recording. It stops an active recording; otherwise it starts
 * one only while isPlaying is 2 and shows a not-playing tip in any other state.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class RecordClickListener implements View.OnClickListener {

    final PlayVideoActivity playVideoActivity;

    RecordClickListener(PlayVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @Override
    public void onClick(View v) {
        if (playVideoActivity.isRecording) {
            playVideoActivity.stopRecordVideo();
        } else {
            if (PlayVideoActivity.isPlaying == 2) {
                playVideoActivity.startRecordVideo();
            } else {
                ToolUtils.showTip(playVideoActivity, "视频未播放", true);
            }
        }
    }
}
