/*
 * Login request callback. The base PDialogListener's onPostExecute runs first, then any non-zero
 * request code is treated as success and passed on to loginSuccess.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.app.Activity;

import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class LoginResultListener extends PDialogListener {

    private final LoginActivity activity;

    LoginResultListener(LoginActivity activity, Activity pDialogActivity) {
        super(pDialogActivity);
        this.activity = activity;
    }

    @Override
    public void onPostExecute(int requestCode) {
        super.onPostExecute(requestCode);
        LogUtil.i("aaaaaaaaaaaa login resutl " + requestCode);
        // A code of 0 triggers nothing beyond the base handling.
        if (requestCode != 0) {
            // 登录成功的回调
            activity.loginSuccess();
        }
    }
}
