/*
 * Account menu item handler: it hides the main popup menu first, then opens the account management
 * screen.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;

class OpenAccountClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    OpenAccountClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.popWindow.dismiss();
        Intent accountIntent = new Intent(mainActivity, AccountManagementActivity.class);
        mainActivity.startActivity(accountIntent);
    }

}
