/*
 * Click listener that holds an AccountManagementActivity, but its onClick takes no action, so
 * clicks on views it is attached to change nothing.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class AccountManagementListener implements View.OnClickListener {
	final AccountManagementActivity activity;
	AccountManagementListener(AccountManagementActivity accountManagementActivity) {
		this.activity = accountManagementActivity;
	}
	@Override
	public void onClick(View v) {
		
	}

}
