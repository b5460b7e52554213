/*
 * UI handler for the login screen's account drop-down and auto-login. Codes 1 and 2 read an index
 * from the message's data bundle, code 3 opens the drop-down below the account row and code 4
 * starts the automatic login.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class LoginUiHandler extends Handler {

    final LoginActivity loginActivity;

    LoginUiHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            // 选择账号赋值到输入框
            case 1:
                final int selectIndex = bundle.getInt("selectIndex");
                // Fills the account box from the chosen entry, puts the cursor at the trimmed text
                // length and closes the drop-down.
                loginActivity.accountEdit.setText(loginActivity.accountList.get(selectIndex));
                loginActivity.accountEdit.setSelection(loginActivity.accountEdit.getText().toString().trim().length());
                loginActivity.dropDownPopup.dismiss();
                break;

            // 已经删除的账号数据
            case 2:
                int deleteIndex = bundle.getInt("deleteIndex");
                // The range check makes an out-of-range delete do nothing. removeAccountAt
                // receives deleteIndex + 1, so list entry 0 passes 1.
                if (deleteIndex >= 0 && loginActivity.accountList.size() > deleteIndex) {
                    loginActivity.accountList.remove(deleteIndex);
                    loginActivity.removeAccountAt(deleteIndex + 1);
                    loginActivity.accountAdapter.notifyDataSetChanged();
                }
                break;

            // 显示账号下拉框
            case 3:
                loginActivity.dropDownPopup.showAsDropDown(loginActivity.accountLayout, 0, 0);
                break;

            // 自动登陆
            case 4:
                loginActivity.autoLogin();
                break;
        }
    }
}
