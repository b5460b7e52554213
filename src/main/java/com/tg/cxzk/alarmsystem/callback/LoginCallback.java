/*
 * Login results; MsgBridge passes its login JSON to onLoginSuccess, not onAuthorSuccess.
 */
package com.tg.cxzk.alarmsystem.callback;

import org.json.JSONObject;

/**
 * 登录结果回调
 */
public interface LoginCallback extends BaseCallback {
    void onLoginSuccess(Object object);

    void onAuthorSuccess(JSONObject jsonObject);
}
