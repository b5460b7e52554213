/*
 * Handler for the login screen's messages. Code 0 builds a company login request from the entered
 * address, account and password plus this device's unique node id, and passes it to the registered
 * login listener along with the dialog listener. The negative codes close the progress dialog and
 * show a domain, IP or general login failure tip. Other codes are ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.request.LoginRequest;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;

/**
 * 登录事件处理类
 */
class LoginHandler extends Handler {

    final LoginActivity loginActivity;

    LoginHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            // 登录
            case 0:
                LoginRequest request = new LoginRequest();
                request.setServerIP(loginActivity.ipAddress);
                LogUtil.i("aaaaaaaaaa service ip : " + loginActivity.ipAddress);
                // The port is fixed at 13000 and narrowed to a short for the request's port field.
                request.setServerPort(Integer.valueOf(13000).shortValue());
                request.setUser(loginActivity.account);
                request.setPwd(loginActivity.password);
                request.setNodeID(ToolUtils.getUniqueId(loginActivity));
                request.setLoginType(TGClientSDK.TGLoginType.TGLOGIN_Company.getType());

                // 请求登录
                if (loginActivity.loginListeners != null) {
                    loginActivity.loginListeners.onLoginClick(request, loginActivity.dialogListener);
                }
                break;

            // 域名错误
            case -1:
                loginActivity.dismissDialog();
                ToolUtils.showTip(loginActivity, R.string.family_errordomain);
                break;

            // IP错误
            case -2:
                loginActivity.dismissDialog();
                ToolUtils.showTip(loginActivity, R.string.family_erroripaddr);
                break;

            // 登录失败
            case -3:
                loginActivity.dismissDialog();
                ToolUtils.showTip(loginActivity, R.string.login_fail);
                break;
        }
    }
}
