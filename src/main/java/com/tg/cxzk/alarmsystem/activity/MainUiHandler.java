/*
 * Main screen handler that routes messages to the tab fragments, each found by its tab title tag.
 * Code 0 switches to the alarm tab, 1 passes the organization tree to the camera fragment, 3
 * reloads alarms, 4 applies camera status and refreshes the camera list, 5 moves the map back to
 * the organization level and 6 swaps in a fragment built from camera info. Code 2 and all other
 * codes are ignored.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;

import com.tg.cxzk.alarmsystem.utils.ESListUtils;

import org.json.JSONObject;

class MainUiHandler extends Handler {

    final MainActivity mainActivity;

    MainUiHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 切换到报警tab
            case 0:
                mainActivity.tabHost.setCurrentTabByTag(mainActivity.tabTitles[2]);
                break;

            // 得到组织树
            case 1:
                // Each lookup returns null while that tab's fragment has not been added, and the
                // message is then dropped.
                CameraFragment cameraFragment = (CameraFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(mainActivity.tabTitles[1]);
                if (cameraFragment != null) {
                    cameraFragment.parseOrganizeJson((JSONObject) msg.obj);
                }
                break;

            // 查询告警数据
            case 3:
                InfoFragment infoFragment = (InfoFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(mainActivity.tabTitles[2]);
                if (infoFragment != null) {
                    infoFragment.queryAlarm(true);
                }
                break;

            // 查询摄像头在线状态
            case 4:
                ESListUtils.parseUpdateESData((JSONObject) msg.obj);
                // 通知摄像机列表更改摄像机状态
                CameraESFragment cameraESFragment = (CameraESFragment)mainActivity.getSupportFragmentManager().findFragmentByTag(mainActivity.tabTitles[1]);
                if(cameraESFragment != null) {
                    cameraESFragment.updateCameraStatus();
                }
                break;

            // 地图回到组织层级
            case 5:
                BaiduMapFragment baiduMapFragment = (BaiduMapFragment)mainActivity.getSupportFragmentManager().findFragmentByTag(mainActivity.tabTitles[0]);
                if(baiduMapFragment != null) {
                    baiduMapFragment.upToOrganLevel();
                }
                break;

            // 收到摄像头信息后切换页面
            case 6:
                mainActivity.replaceFragment((JSONObject) msg.obj);
                break;
            default:
                break;
        }
    }
}
