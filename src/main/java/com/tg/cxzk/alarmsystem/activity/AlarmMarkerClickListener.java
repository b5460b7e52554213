/*
 * Map marker click handler that opens the alarm list screen and passes the marker's extra-info
 * bundle along as the intent's extras.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class AlarmMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final MapFragment mapFragment;

    AlarmMarkerClickListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        Intent intent = new Intent(mapFragment.getActivity(), AlarmListActivity.class);
        intent.putExtras(bundle);
        mapFragment.startActivity(intent);
        // Returning true marks the click as consumed.
        return true;
    }
}
