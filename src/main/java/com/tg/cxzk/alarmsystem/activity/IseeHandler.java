/*
 * Main-thread handler for the camera list screen. Code 1 redraws the list, code 2 requests camera
 * status, and code 3 ends the header refresh.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

class IseeHandler extends Handler {

    private final IseeActivity activity;

    IseeHandler(IseeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // 更新监控列表
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                activity.getCameraStatus();
                break;
            }
            case 3: {
                activity.refreshView.onHeaderRefreshComplete();
                // Clears any other queued 3 messages, so a duplicate does not end the refresh a
                // second time.
                removeMessages(3);
                break;
            }
        }
    }
}
