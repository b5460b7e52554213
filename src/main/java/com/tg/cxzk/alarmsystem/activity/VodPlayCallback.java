package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.callback.CallBackInterface;

class VodPlayCallback implements CallBackInterface {

    final PlayDemoVodActivity playDemoVodActivity;

    VodPlayCallback(PlayDemoVodActivity playDemoVodActivity) {
        this.playDemoVodActivity = playDemoVodActivity;
    }

    /**
     * Playback callbacks are accepted and ignored; result is never read.
     */
    @Override
    public void callBack(int result) {
    }

}
