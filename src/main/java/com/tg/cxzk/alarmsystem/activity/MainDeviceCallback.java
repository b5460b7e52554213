/*
 * Message service callback for the main screen. It turns device tree, alarm query and camera info
 * results into handler messages on the main activity and only logs errors; cloud storage and
 * real-play results are ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.callback.MainCallback;
import com.tg.cxzk.alarmsystem.utils.LogUtil;

import org.json.JSONObject;

class MainDeviceCallback implements MainCallback {

    final MainActivity mainActivity;

    MainDeviceCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCloudStorageQuery(JSONObject json) {
    }

    @Override
    public void onGetDeviceTree(JSONObject json) {
        // An empty tree object is dropped rather than sent as message 1.
        if (json.length() != 0) {
            LogUtil.i("aaaaaaaaaa onGetDeviceTree json: " + json.toString());
            mainActivity.handler.obtainMessage(1, json).sendToTarget();
        }
    }

    @Override
    public void onStartRealPlaySuccess(JSONObject json) {
    }

    @Override
    public void onQueryAlarmSuccess(JSONObject json) {
        LogUtil.i("alarm  json : " + json);
        mainActivity.handler.obtainMessage(2, json).sendToTarget();
    }

    @Override
    public void onError(int errornumber) {
        LogUtil.i("get error : " + errornumber);
    }

    @Override
    public void onGetCameraInfo(JSONObject json) {
        LogUtil.i("aaaaaaaaaa CameraInfoCallback json: " + json.toString());
        // If a camera status request is pending, this reply becomes message 6 (page switch) and
        // the flag is cleared; otherwise it becomes message 4 (status update).
        if (mainActivity.cameraStatusPending) {
            mainActivity.cameraStatusPending = false;
            mainActivity.handler.obtainMessage(6, json).sendToTarget();
        } else {
            mainActivity.handler.obtainMessage(4, json).sendToTarget();
        }
    }
}
