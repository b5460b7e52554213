/*
 * Posted to the login activity's handler by the login callback: it hides the progress dialog, then
 * shows the message for the given error code.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class LoginErrorRunnable implements Runnable {
    final LoginResultCallback callback;
    final int errorCode;

    LoginErrorRunnable(LoginResultCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        callback.loginActivity.dismissDialog();
        ToolUtils.getErrorInfo(callback.loginActivity, errorCode);
    }
}
