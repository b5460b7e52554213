/*
 * Seek bar listener for video playback that sends a seek only when the user releases the bar;
 * drags and progress changes are ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.widget.SeekBar;

import com.tg.cxzk.alarmsystem.request.SeekVodRequest;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.PersonManager;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

    final PlayVideoActivity playVideoActivity;

    ProgressChangeListener(PlayVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks only when the drag ends, only while isPlaying is 2 and once the length is known.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The getMax() > 0 test also keeps the division below from dividing by zero.
        if (PlayVideoActivity.isPlaying == 2 && seekBar.getMax() > 0) {
            // The position is sent as a file percent with an empty seek time, and the reply goes
            // to a plain base listener.
            SeekVodRequest seekVodRequest = new SeekVodRequest();
            // Integer percent: progress 37 of max 150 gives 3700 / 150 = 24.
            seekVodRequest.setFilePercent(seekBar.getProgress() * 100 / seekBar.getMax());
            seekVodRequest.setSeekTime("");
            PersonManager.getPersonManager().doSeekVod(seekVodRequest, new PDialogListener());
        }
    }
}
