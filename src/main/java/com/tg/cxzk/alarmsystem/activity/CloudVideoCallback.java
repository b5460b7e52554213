/*
 * Service callback for CloudVideoActivity that acts only on cloud-storage query results and
 * errors. It posts both to the activity's handler so the UI work runs on that handler's thread.
 * The other callback events are left empty.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.callback.MainCallback;

import org.json.JSONObject;

class CloudVideoCallback implements MainCallback {
	final CloudVideoActivity activity;
	CloudVideoCallback(CloudVideoActivity cloudVideoActivity) {
		this.activity = cloudVideoActivity;
	}
	@Override
	public void onGetCameraInfo(JSONObject result) {}
	@Override
	public void onCloudStorageQuery(final JSONObject result) {
		activity.handler.post(new CloudVideoQueryRunnable(this, result));
	}
	
	@Override
	public void onStartRealPlaySuccess(JSONObject result) {
		
	}
	@Override
	public void onQueryAlarmSuccess(JSONObject result) {
		
	}
	@Override
	public void onError(final int errorCode) {
		activity.handler.post(new CloudVideoErrorRunnable(this, errorCode));
	}
	@Override
	public void onGetDeviceTree(JSONObject result) {
		
	}
}
