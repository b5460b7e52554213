/*
 * Adds cloud storage, live play and alarm results; MsgBridge sends cloud storage and alarm results
 * only to this type.
 */
package com.tg.cxzk.alarmsystem.callback;

import org.json.JSONObject;

/**
 * 主界面回调: 摄像头信息, 组织树, 云存储列表, 报警
 */
public interface MainCallback extends CameraInfoCallback, DeviceTreeCallback {
    void onCloudStorageQuery(JSONObject json);

    void onStartRealPlaySuccess(JSONObject json);

    void onQueryAlarmSuccess(JSONObject json);
}
