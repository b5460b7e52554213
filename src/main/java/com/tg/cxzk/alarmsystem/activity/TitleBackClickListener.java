/*
 * Back button on the video screen: it drops any pending message 3, stops an active recording, then
 * requests the last frame. The screen is not finished here.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

    final PlayVideoActivity playVideoActivity;

    TitleBackClickListener(PlayVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @Override
    public void onClick(View v) {
        playVideoActivity.mHandler.removeMessages(3);
        if (playVideoActivity.isRecording) {
            playVideoActivity.stopRecordVideo();
        }
        playVideoActivity.getLastFrame();
    }
}
