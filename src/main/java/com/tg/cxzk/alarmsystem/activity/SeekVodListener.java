/*
 * Seeks history playback when the user releases the progress bar. It sends the position as a
 * percentage in a seek request through PersonManager; moving the bar and starting a touch do
 * nothing.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.widget.SeekBar;

import com.tg.cxzk.alarmsystem.request.SeekVodRequest;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.PersonManager;

class SeekVodListener implements SeekBar.OnSeekBarChangeListener {

    private final HistoryVideoActivity activity;

    SeekVodListener(HistoryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is skipped when nothing is playing or the max is 0, which also keeps the
        // division below from dividing by zero.
        if (activity.isPlaying && seekBar.getMax() > 0) {
            SeekVodRequest seekVodRequest = new SeekVodRequest();
            // Seek target as a whole percentage; e.g. progress 30 of max 120 gives 25. Integer
            // division truncates; while the length is unknown the max is 0.
            seekVodRequest.setFilePercent(seekBar.getProgress() * 100 / seekBar.getMax());
            // The seek time is left empty; only the percentage carries the position.
            seekVodRequest.setSeekTime("");
            PersonManager.getPersonManager().doSeekVod(seekVodRequest, new PDialogListener());
        }
    }
}
