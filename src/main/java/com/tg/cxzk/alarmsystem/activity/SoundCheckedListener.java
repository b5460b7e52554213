/*
 * Sound switch listener that passes the new checked state straight to the video player utility's
 * sound switcher.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.widget.CompoundButton;

import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

class SoundCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PlayVideoActivity playVideoActivity;

    SoundCheckedListener(PlayVideoActivity playVideoActivity) {
        this.playVideoActivity = playVideoActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlayVideoUtil.getInstance().toggleSoundSwitcher(isChecked);
    }
}
