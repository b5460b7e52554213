/*
 * Logout completion listener that only logs the returned code and replaces the base handling
 * without calling it.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class LogoutDialogListener extends PDialogListener {

    final LogoutConfirmListener logoutConfirmListener;

    LogoutDialogListener(LogoutConfirmListener logoutConfirmListener) {
        this.logoutConfirmListener = logoutConfirmListener;
    }

    @Override
    public void onPostExecute(int requestCode) {
        LogUtil.d("logout :" + requestCode);
    }
}
