/*
 * Receives camera info JSON; MsgBridge.onCameraInfo delivers to any implementation.
 */
package com.tg.cxzk.alarmsystem.callback;

import org.json.JSONObject;

/**
 * 摄像头信息回调
 */
public interface CameraInfoCallback extends BaseCallback {
    void onGetCameraInfo(JSONObject json);
}
