/*
 * Login button handler. With no network it shows an error. On a connection that is not Wi-Fi, it
 * opens a confirmation dialog that performs the login itself. On Wi-Fi it reads and trims the
 * account and password, rejects empty ones, hides the keyboard and starts the login.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.text.TextUtils;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class LoginClickListener implements View.OnClickListener {

    /**
     * Package-visible; MobileDataConfirmDialog reaches the activity's fields through it.
     */
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ToolUtils.isNetworkAvailable(activity)) {
            // 如果没有连接wifi 提示用户
            if (!ToolUtils.isWifiConnected(activity)) {
                ToolUtils.hideKeyBoard(activity);
                new MobileDataConfirmDialog(this, activity, activity.getString(R.string.tip), activity
                        .getString(R.string.use_mobile_data)).show();
            } else {
                // 登录
                activity.account = activity.accountEdit.getText().toString().trim();
                activity.password = activity.passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(activity.account) || TextUtils.isEmpty(activity.password)) {
                    ToolUtils.showTip(activity, R.string.account_or_password_null);
                } else {
                    ToolUtils.hideKeyBoard(activity);
                    activity.startLogin();
                }
            }
        } else {
            ToolUtils.showTip(activity, R.string.network_exception);
        }
    }
}
