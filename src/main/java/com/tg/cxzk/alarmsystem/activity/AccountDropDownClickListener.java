/*
 * Hides the soft keyboard for the account field and, 100 ms later, posts message 3 to the login
 * screen's drop-down handler. Clicks that arrive before the activity is initialized are ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AccountDropDownClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    AccountDropDownClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.initialized) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.accountEdit.getWindowToken(), 0);
            activity.dropDownHandler.sendEmptyMessageDelayed(3, 100);
        }
    }
}
