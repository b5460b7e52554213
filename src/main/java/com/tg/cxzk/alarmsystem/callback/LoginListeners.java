/*
 * Login screen events: onLoginClick receives the LoginRequest with a PDialogListener; cancel takes
 * no arguments.
 */
package com.tg.cxzk.alarmsystem.callback;

import com.tg.cxzk.alarmsystem.request.LoginRequest;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;

/**
 * 登录事件监听器
 */
public interface LoginListeners {
    void onLoginClick(LoginRequest request, PDialogListener listener);

    void cancel();
}
