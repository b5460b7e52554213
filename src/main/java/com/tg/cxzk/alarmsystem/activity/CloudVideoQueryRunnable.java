/*
 * Handler-posted step for a cloud-storage query result: it dismisses the progress dialog, then
 * hands the JSON to CloudVideoActivity.handleQueryResult.
 */
package com.tg.cxzk.alarmsystem.activity;

import org.json.JSONObject;

class CloudVideoQueryRunnable implements Runnable {
	final CloudVideoCallback ownerCallback;
	final JSONObject result;
	CloudVideoQueryRunnable(CloudVideoCallback cloudVideoCallback, JSONObject result) {
		this.ownerCallback = cloudVideoCallback;
		this.result = result;
	}
	@Override
	public void run() {
		ownerCallback.activity.dialogListener.dismissPD();
		ownerCallback.activity.handleQueryResult(result);
	}
}
