/*
 * Drives organization loading for BaiduMapFragment. A start event launches a new OrganStatusThread
 * and then falls through to the success branch. That branch parses msg.obj into organList and
 * redraws the overlays when a result is attached.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

class BaiduMapHandler extends Handler {
    final BaiduMapFragment fragment;

    BaiduMapHandler(BaiduMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BaiduMapFragment.EVENT_GET_ORGAN_LIST_START:
                if (fragment.organStatusThread != null) {
                    fragment.organStatusThread = null;
                }
                // fragment.new is required because OrganStatusThread is an inner class bound to
                // this fragment instance.
                fragment.organStatusThread = fragment.new OrganStatusThread();
                fragment.organStatusThread.start();
                // 无 break，继续处理 msg.obj
            case BaiduMapFragment.EVENT_GET_ORGAN_LIST_SUCCESS:
                // A start sent with sendEmptyMessage has a null obj, so the fall-through parses
                // and redraws nothing in that case.
                if (msg.obj != null) {
                    fragment.organList = fragment.parseResult((String) msg.obj);
                    fragment.drawOverlays(fragment.organList);
                }
                break;
        }
    }
}
