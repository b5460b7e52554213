/*
 * Click handler that closes the main activity's popup menu.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    PopupDismissClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.popWindow.dismiss();
    }
}
