/*
 * Applies alarm query results to the info fragment on the main thread. Code 0 ends both refresh
 * indicators and updates the list, while code 1 only redraws it.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;

import java.util.List;

class InfoFragmentHandler extends Handler {

    private final InfoFragment fragment;

    InfoFragmentHandler(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                fragment.notifyDataSetChanged();
                break;
            }
            case 0: {
                fragment.refreshView.onFooterRefreshComplete();
                fragment.refreshView.onHeaderRefreshComplete();
                List<NewAlarmInfo> data = (List<NewAlarmInfo>) msg.obj;
                // msg.obj must hold a List of NewAlarmInfo, and arg1 equal to 0 is passed to
                // updateList as its flag.
                fragment.updateList(data, msg.arg1 == 0);
                fragment.notifyDataSetChanged();
                break;
            }
        }
    }
}
