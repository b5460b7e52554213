package com.tg.cxzk.alarmsystem.callback;

/**
 * 主界面事件监听器
 */
public interface MainListeners {
}
