/*
 * Completion listener that runs the base handling first and then finishes the video playing
 * activity.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class LastFrameSnapshotCallback extends PDialogListener {

    final PlayVideoActivity playVideoActivity;

    LastFrameSnapshotCallback(PlayVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @Override
    public void onPostExecute(int result) {
        super.onPostExecute(result);
        playVideoActivity.finish();
    }
}
