/*
 * Opens live video for one camera row: each listener is bound to a single CameraInfo and the
 * adapter that made it, and a click either starts PlayVideoActivity for that camera or shows an
 * offline tip. The fragment reached through the adapter supplies both the context for the intent
 * and the startActivity call.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.adapter.CameraInfo;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class CameraESItemClickListener implements View.OnClickListener {
        final CameraESFragment.CameraESAdapter adapter;
        final CameraInfo cameraInfo;

        CameraESItemClickListener(CameraESFragment.CameraESAdapter adapter, CameraInfo cameraInfo) {
            this.adapter = adapter;
            this.cameraInfo = cameraInfo;
        }

        @Override
        public void onClick(View view) {
            // Only online cameras reach the player, and the extra keys below must match the ones
            // PlayVideoActivity reads for id, name, cid and the live flag.
            if (this.cameraInfo.isOnline()) {
                Intent it = new Intent(this.adapter.fragment.getActivity(),
                        PlayVideoActivity.class);
                it.putExtra("ipc_id", this.cameraInfo.getId());
                it.putExtra("ipc_name", this.cameraInfo.getName());
                it.putExtra("ipc_cid", this.cameraInfo.getCid());
                it.putExtra("is_live", true);
                LogUtil.i("id : " + this.cameraInfo.getId() + " cid : "
                        + this.cameraInfo.getCid() + " name : "
                        + this.cameraInfo.getName());
                this.adapter.fragment.startActivity(it);
            } else {
                // Offline cameras never start the player; the user only sees the camera_offline
                // tip.
                ToolUtils.showTip(this.adapter.fragment.getActivity(),
                        R.string.camera_offline);
            }
        }
    }
