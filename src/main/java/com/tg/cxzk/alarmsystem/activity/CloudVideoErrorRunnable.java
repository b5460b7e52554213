/*
 * Runs through the activity's handler after a service error: it hides the progress dialog first,
 * then passes the error code to ToolUtils.getErrorInfo.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class CloudVideoErrorRunnable implements Runnable {
	final CloudVideoCallback owner;
	final int errorCode;
	CloudVideoErrorRunnable(CloudVideoCallback cloudVideoCallback, int errorCode) {
		this.owner = cloudVideoCallback;
		this.errorCode = errorCode;
	}
	@Override
	public void run() {
		owner.activity.dialogListener.dismissPD();
		ToolUtils.getErrorInfo(
				owner.activity, errorCode);
	}
}
