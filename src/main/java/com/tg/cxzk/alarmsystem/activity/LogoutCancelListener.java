/*
 * Cancel button of the logout confirm dialog: it closes the dialog through the utility's static
 * dismiss and leaves the login state untouched.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.utils.ShowMessageDialogUtil;

class LogoutCancelListener implements View.OnClickListener {

    final LogoutClickListener logoutClickListener;

    LogoutCancelListener(LogoutClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }

    @Override
    public void onClick(View v) {
        ShowMessageDialogUtil.dismiss();
    }
}
