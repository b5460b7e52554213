/*
 * Receives asynchronous SDK messages on whatever thread the SDK calls from and reposts each one to
 * the main thread. There it parses the message as JSON and routes it to the service's current
 * MsgBridge. A non-zero returncode goes to onError instead of any cmd handler. Unknown cmd values
 * are dropped.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.os.Handler;
import android.os.Looper;

import com.tg.cxzk.alarmsystem.callback.MsgBridge;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 异步消息回调: 在主线程上按 "cmd" (发出请求的请求码) 分发给服务当前的回调, "returncode" 非 0 时报错误码.
 * 界面的绑定先于它的请求排在主线程上, 所以结果交给发出请求的界面
 */
class SdkMsgCallback implements TGClientSDK.MsgCallBack {

    private final MsgService service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    SdkMsgCallback(MsgService service) {
        this.service = service;
    }

    @Override
    public void onCallback(final String data, int usenid) {
        // Posting keeps every bridge call on the main thread, so bridges can touch views; usenid
        // is not used.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(data);
            }
        });
    }

    private void deliver(String data) {
        // The bridge is read when the posted task runs, not when the callback arrived. With no
        // bridge, the message is dropped silently.
        MsgBridge bridge = service.msgBridge;
        if (bridge == null) {
            return;
        }
        JSONObject json;
        try {
            // Malformed JSON is logged and discarded without notifying the bridge.
            json = new JSONObject(data);
        } catch (JSONException e) {
            LogUtil.e("SdkMsgCallback", "bad message: " + data);
            return;
        }
        // A missing returncode counts as success (0).
        int returnCode = json.optInt("returncode", 0);
        if (returnCode != 0) {
            bridge.onError(returnCode);
            return;
        }
        // A missing cmd reads as 0 and falls to default, as does any code not listed here.
        switch (json.optInt("cmd")) {
            case 1:
                bridge.onLogin(json);
                break;
            case 8289:
                bridge.onCameraInfo(json);
                break;
            case 8256:
                bridge.onDeviceTree(json);
                break;
            case 8332:
                bridge.onCloudStorage(json);
                break;
            case 8276:
                bridge.onAlarmNotify(json);
                break;
            default:
                break;
        }
    }
}
