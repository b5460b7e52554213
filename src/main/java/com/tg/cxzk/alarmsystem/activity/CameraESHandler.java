/*
 * Runs camera list UI work for CameraESFragment on the handler's thread: message 3 ends the
 * pull-to-refresh header, 1 refreshes the camera adapter and 2 asks the fragment to fetch camera
 * status.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 摄像机handler
 */
class CameraESHandler extends Handler {
    final CameraESFragment fragment;

    CameraESHandler(CameraESFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                fragment.refreshView.onHeaderRefreshComplete();
                // Clears any further queued 3s so a second refresh-complete does not follow this
                // one.
                this.removeMessages(3);
                break;
            case 1:
                fragment.cameraAdapter.notifyDataSetChanged();
                break;
            case 2:
                fragment.getCameraStatus();
                break;
        }
    }
}
