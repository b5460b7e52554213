/*
 * Moves login results onto the login activity's handler by posting runnables, so the dialog and
 * screen are only touched from that handler's thread; authorization results are ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.callback.LoginCallback;

import org.json.JSONObject;

class LoginResultCallback implements LoginCallback {

    final LoginActivity loginActivity;

    LoginResultCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onError(int errornumber) {
        loginActivity.handler.post(new LoginErrorRunnable(this, errornumber));
    }

    @Override
    public void onAuthorSuccess(JSONObject jsonObject) {
    }

    @Override
    public void onLoginSuccess(Object object) {
        loginActivity.handler.post(new LoginSuccessRunnable(this, object));
    }

}
