/*
 * Receives camera status JSON from the message service and merges it into the activity's existing
 * camera list. The reply's "jsonstr" object holds a total and an "es" array. Each entry in "es"
 * carries an esid and a "cams" array, and each cam becomes a CameraInfo keyed by that esid and its
 * camid. Before parsing, the activity's handler is told to end the pull-to-refresh (message 3);
 * after the merge it is told to redraw the list (message 1). Error callbacks are only logged.
 */
package com.tg.cxzk.alarmsystem.activity;

import com.tg.cxzk.alarmsystem.adapter.CameraInfo;
import com.tg.cxzk.alarmsystem.callback.CameraInfoCallback;
import com.tg.cxzk.alarmsystem.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CameraInfoResultCallback implements CameraInfoCallback {

    private final IseeActivity activity;

    CameraInfoResultCallback(IseeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode) {
        LogUtil.i("get camera info error : " + errCode);
    }

    @Override
    public void onGetCameraInfo(JSONObject camerasInfo) {
        // 动态更新摄像头的状态
        try {
            // Sent before parsing, so the refresh spinner stops even when the JSON is malformed or
            // the total is zero.
            activity.handler.sendEmptyMessage(3);
            JSONObject jsonStr = camerasInfo.getJSONObject("jsonstr");
            int total = jsonStr.getInt("total");
            List<CameraInfo> list = new ArrayList<>();
            // When the total is zero or less, nothing is merged and no redraw message is sent, so
            // the list keeps its previous states.
            if (total > 0) {
                JSONArray esArrays = jsonStr.getJSONArray("es");
                for (int i = 0; i < esArrays.length(); i++) {
                    JSONObject es = esArrays.getJSONObject(i);
                    JSONArray cams = es.getJSONArray("cams");
                    String esid = es.getString("esid");
                    int isbandwidth = es.getInt("isbandwidth");
                    int netType = es.getInt("netType");

                    for (int j = 0; j < cams.length(); j++) {
                        JSONObject cam = cams.getJSONObject(j);
                        // 摄像头id
                        int camid = cam.getInt("camid");
                        // int 摄像头状态 0:离线 1：在线
                        int state = cam.getInt("state");
                        // int 云存状态 0:关闭1 开启
                        int cloudstate = cam.getInt("cloudstate");
                        // int 监控状态 0 开，1 关
                        int devicestatus = 0;
                        // devicestatus may be absent; it then stays 0, which the mapping below
                        // treats as open.
                        if (cam.has("devicestatus")) {
                            devicestatus = cam.getInt("devicestatus");
                        }
                        int ptz = cam.getInt("ptz");

                        // The id comes from the entry's esid and the channel from camid; a
                        // non-numeric esid throws an unchecked exception that the catch does not
                        // handle.
                        long id = Long.parseLong(esid);

                        CameraInfo info = new CameraInfo();
                        info.setId(id);
                        info.setCid(camid);
                        // cloudstate, state and ptz count as true only when they equal 1, while
                        // devicestatus counts as true only when it equals 0.
                        info.setCloudStorageOpen(cloudstate == 1);
                        info.setOnline(state == 1);
                        info.setSupportCloud(ptz == 1);
                        info.setOpen(devicestatus == 0);
                        list.add(info);
                    }
                }

                // Matches by id and channel; a known camera missing from the reply is marked
                // offline, while new ids in the reply are ignored.
                for (int i = 0; i < activity.cameras.size(); i++) {
                    CameraInfo curr = activity.cameras.get(i);
                    boolean isExist = false;
                    for (int j = 0; j < list.size(); j++) {
                        CameraInfo update = list.get(j);
                        if (update.getId() == curr.getId() && update.getCid() == curr.getCid()) {
                            curr.setCloudStorageOpen(update.isCloudStorageOpen());
                            curr.setOnline(update.isOnline());
                            curr.setSupportCloud(update.isSupportCloud());
                            curr.setOpen(update.isOpen());
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        curr.setOnline(false);
                    }
                }
                // Posted once, after every known camera has been updated, so the adapter redraws a
                // single time with the merged states.
                activity.handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
