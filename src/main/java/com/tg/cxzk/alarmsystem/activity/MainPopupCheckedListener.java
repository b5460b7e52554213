/*
 * Title check box listener that opens the main popup below the box when it is checked; unchecking
 * does nothing here.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.widget.CompoundButton;

class MainPopupCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity mainActivity;

    MainPopupCheckedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mainActivity.popWindow.showAsDropDown(mainActivity.titlePopCheckBox);
        }
    }
}
