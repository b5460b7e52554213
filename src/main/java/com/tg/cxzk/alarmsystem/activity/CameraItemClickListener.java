/*
 * Click handler for one camera row. An online camera opens the playback screen in live mode with
 * its id, channel and name, while an offline camera only shows a tip.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.adapter.CameraInfo;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class CameraItemClickListener implements View.OnClickListener {

    private final IseeActivity.CameraAdapter adapter;
    private final CameraInfo camera;

    CameraItemClickListener(IseeActivity.CameraAdapter adapter, CameraInfo camera) {

        this.adapter = adapter;
        this.camera = camera;
    }

    @Override
    public void onClick(View v) {
        // The online flag is read on each click, not when the listener is created.
        if (camera.isOnline()) {
            Intent rtMonitoring = new Intent(adapter.activity, PlayDemoVodActivity.class);
            rtMonitoring.putExtra("ipc_id", camera.getId());
            rtMonitoring.putExtra("ipc_name", camera.getName());
            rtMonitoring.putExtra("ipc_cid", camera.getCid());
            rtMonitoring.putExtra("is_live", true);
            LogUtil.i("id : " + camera.getId() + " cid : " + camera.getCid() + " name : " + camera.getName());
            adapter.activity.startActivity(rtMonitoring);
        } else {
            ToolUtils.showTip(adapter.activity, R.string.camera_offline);
        }
    }
}
