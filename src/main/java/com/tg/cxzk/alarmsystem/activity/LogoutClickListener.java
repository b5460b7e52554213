/*
 * Logout menu item handler: it hides the main popup menu, then builds and shows a confirm dialog.
 * That dialog's cancel and confirm listeners are built with this object, which gives the confirm
 * path access to the main activity.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.ShowMessageDialogUtil;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    LogoutClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.popWindow.dismiss();
        final ShowMessageDialogUtil messageDialog = new ShowMessageDialogUtil(mainActivity);
        messageDialog.setTitle(mainActivity.getString(R.string.logout));
        messageDialog.setMessage(mainActivity.getString(R.string.is_logout));
        messageDialog.setCancelButtonListener(new LogoutCancelListener(this));
        messageDialog.setConfirmButtonListener(new LogoutConfirmListener(this));
        messageDialog.showDialog();
    }

}
