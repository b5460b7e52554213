/*
 * Each onX method hands one kind of SDK result to the single stored callback, checking its type
 * first: login to LoginCallback, camera info and tree to their own interfaces, cloud storage and
 * alarms only to MainCallback. Errors go to whichever callback is set.
 */
package com.tg.cxzk.alarmsystem.callback;

import org.json.JSONObject;

/**
 * 把 SDK 的异步结果交给当前设置的回调, 类型不符时丢弃
 */
public class MsgBridge {

    /**
     * One at a time; setCallback replaces the previous one, and null stops all delivery.
     */
    private BaseCallback callback;

    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    public void onError(int errornumber) {
        // Reading the field once means the check and the call use the same object even if
        // setCallback runs in between.
        BaseCallback cb = callback;
        if (cb != null) {
            cb.onError(errornumber);
        }
    }

    public void onLogin(JSONObject json) {
        BaseCallback cb = callback;
        if (cb instanceof LoginCallback) {
            ((LoginCallback) cb).onLoginSuccess(json);
        }
    }

    public void onCameraInfo(JSONObject json) {
        BaseCallback cb = callback;
        if (cb instanceof CameraInfoCallback) {
            ((CameraInfoCallback) cb).onGetCameraInfo(json);
        }
    }

    public void onDeviceTree(JSONObject json) {
        BaseCallback cb = callback;
        if (cb instanceof DeviceTreeCallback) {
            ((DeviceTreeCallback) cb).onGetDeviceTree(json);
        }
    }

    public void onCloudStorage(JSONObject json) {
        BaseCallback cb = callback;
        // A plain CameraInfoCallback or DeviceTreeCallback receives no cloud storage or alarm
        // results; only a MainCallback does.
        if (cb instanceof MainCallback) {
            ((MainCallback) cb).onCloudStorageQuery(json);
        }
    }

    public void onAlarmNotify(JSONObject json) {
        BaseCallback cb = callback;
        if (cb instanceof MainCallback) {
            ((MainCallback) cb).onQueryAlarmSuccess(json);
        }
    }
}
