package com.tg.cxzk.alarmsystem.callback;

/**
 * 播放开始的结果, 0 为失败, 其他为播放句柄
 */
public interface CallBackInterface {
    /**
     * Compare result with 0 before using it as a play handle.
     */
    void callBack(int result);
}
