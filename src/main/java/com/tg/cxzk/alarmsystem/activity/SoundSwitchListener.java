/*
 * Passes the sound switch's checked state to the shared player's toggleSoundSwitcher each time the
 * button changes.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.widget.CompoundButton;

import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final HistoryVideoActivity activity;

    SoundSwitchListener(HistoryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlayVideoUtil.getInstance().toggleSoundSwitcher(isChecked);
    }
}
