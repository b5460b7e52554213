/*
 * Switches the password field between plain and masked text as the checkbox changes.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final LoginActivity activity;

    PasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 显示为可见密码
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor after the last character after each switch; both branches do this,
            // so the cursor lands at the end whether the text is shown or hidden.
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
        }
    }
}
