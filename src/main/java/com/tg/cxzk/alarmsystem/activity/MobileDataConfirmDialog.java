/*
 * Confirmation dialog shown when logging in without Wi-Fi. On yes, it repeats the account and
 * password check, records the device's byte counter in beginTotalBytes and starts the login.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Context;
import android.text.TextUtils;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.tg.cxzk.alarmsystem.view.dialog.ConfirmDialog;

class MobileDataConfirmDialog extends ConfirmDialog {

    private final LoginClickListener loginListener;

    MobileDataConfirmDialog(LoginClickListener loginListener, Context context, String tip, String content) {
        super(context, tip, content);
        this.loginListener = loginListener;
    }

    @Override
    public void configmYes() {
        loginListener.activity.account = loginListener.activity.accountEdit.getText().toString().trim();
        loginListener.activity.password = loginListener.activity.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(loginListener.activity.account) || TextUtils.isEmpty(loginListener.activity
                .password)) {
            ToolUtils.showTip(loginListener.activity, R.string.account_or_password_null);
        } else {
            // Only this mobile-data path records the starting byte count; the Wi-Fi path in
            // LoginClickListener does not set it.
            LoginActivity.beginTotalBytes = ToolUtils.getTotalBytes(loginListener.activity);
            loginListener.activity.startLogin();
        }
        // The dialog is dismissed in every case, including when the fields are empty.
        dismiss();
    }
}
