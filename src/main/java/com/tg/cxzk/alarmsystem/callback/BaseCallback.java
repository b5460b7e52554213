package com.tg.cxzk.alarmsystem.callback;

/**
 * 消息服务回调的基类型, MsgService 一次只保存一个
 */
public interface BaseCallback {
    /**
     * MsgBridge calls this for errors whatever the subtype of the current callback.
     */
    void onError(int errornumber);
}
