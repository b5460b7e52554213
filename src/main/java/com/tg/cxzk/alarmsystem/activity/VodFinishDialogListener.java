/*
 * Completion listener that runs the base handling and then finishes the demo playback activity.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class VodFinishDialogListener extends PDialogListener {

    final PlayDemoVodActivity playDemoVodActivity;

    VodFinishDialogListener(PlayDemoVodActivity playDemoVodActivity) {
        this.playDemoVodActivity = playDemoVodActivity;
    }

    @Override
    public void onPostExecute(int result) {
        super.onPostExecute(result);
        playDemoVodActivity.finish();
    }
}
