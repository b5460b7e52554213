/*
 * Progress-dialog listener for CloudVideoActivity, built with a host activity and a message. Its
 * onPostExecute is empty and does not call the superclass, so completion does nothing here.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.app.Activity;

import com.tg.cxzk.alarmsystem.utils.PDialogListener;

class CloudVideoPostExecuteListener extends PDialogListener {
	final CloudVideoActivity activity;
	CloudVideoPostExecuteListener(CloudVideoActivity cloudVideoActivity,
			Activity activity, String msg) {
		super(activity, msg);
		this.activity = cloudVideoActivity;
	}
	@Override
	public void onPostExecute(int result) {		
	}
	

}
