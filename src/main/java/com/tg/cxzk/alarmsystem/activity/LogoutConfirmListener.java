/*
 * Confirm button of the logout dialog: it closes the dialog, clears the static login flag, sends
 * the logout request with a logging listener, then runs the activity manager's logout for the main
 * activity.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.utils.ActivityManager;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.ShowMessageDialogUtil;

class LogoutConfirmListener implements View.OnClickListener {

    final LogoutClickListener logoutClickListener;

    LogoutConfirmListener(LogoutClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }

    @Override
    public void onClick(View v) {
        ShowMessageDialogUtil.dismiss();
        LoginActivity.isLoginSuccess = false;
        PersonManager.getPersonManager().doLogout(null, new LogoutDialogListener(this));

        // Runs right after the request is sent, without waiting for its result.
        ActivityManager.getActivityManager(logoutClickListener.mainActivity).logout();
    }
}
