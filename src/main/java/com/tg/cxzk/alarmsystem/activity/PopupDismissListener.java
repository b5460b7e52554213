/*
 * Unchecks the title check box whenever the main popup closes, so checking it again reopens the
 * popup.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final MainActivity mainActivity;

    PopupDismissListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDismiss() {
        mainActivity.titlePopCheckBox.setChecked(false);
    }
}
