/*
 * Receives organization tree JSON through MsgBridge.onDeviceTree.
 */
package com.tg.cxzk.alarmsystem.callback;

import org.json.JSONObject;

/**
 * 组织树回调
 */
public interface DeviceTreeCallback extends BaseCallback {
    void onGetDeviceTree(JSONObject json);
}
