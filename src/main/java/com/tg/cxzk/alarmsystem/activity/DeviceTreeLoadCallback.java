/*
 * Relays device tree results into CameraFragment: an error dismisses the fragment's progress
 * dialog and posts message 2 to its handler, while a received tree JSON goes straight to
 * parseOrganizeJson.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.callback.DeviceTreeCallback;

import org.json.JSONObject;

class DeviceTreeLoadCallback implements DeviceTreeCallback
{
    final CameraFragment fragment;

     DeviceTreeLoadCallback(CameraFragment cameraFragment)
    {
        this.fragment = cameraFragment;
    }

    @Override
    public void onError(int errorCode) {
        this.fragment.dialogListener.dismissPD();
        this.fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onGetDeviceTree(JSONObject json) {
        this.fragment.parseOrganizeJson(json);
    }
}
