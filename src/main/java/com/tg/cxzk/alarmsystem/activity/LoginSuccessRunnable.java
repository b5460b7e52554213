/*
 * Runs on the login activity's handler after a successful login: it closes the dialog, then casts
 * the result to a JSON object and hands it to the activity for parsing.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessRunnable implements Runnable {
    final LoginResultCallback callback;
    final Object loginResult;

    LoginSuccessRunnable(LoginResultCallback callback, Object loginResult) {
        this.callback = callback;
        this.loginResult = loginResult;
    }

    @Override
    public void run() {
        try {
            callback.loginActivity.dismissDialog();
            callback.loginActivity.getLoginResult((JSONObject) loginResult);
        } catch (JSONException e) {
            e.printStackTrace();
            ToolUtils.showTip(callback.loginActivity, "数据读取异常");
        }
    }
}
