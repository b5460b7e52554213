/*
 * Maps a tapped Baidu map marker to its organization by index, so markers and organList must stay
 * in the same order. A non-zero orgnType drills one level down: the marker turns gray, organLevel
 * and organId are updated and the fragment handler is told to load that organization's list.
 * orgnType 0 opens AlarmListActivity for that id.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.OrganOnlineStatus;

/**
 * Map 覆盖物点击监听器
 */
class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final BaiduMapFragment fragment;

    MapMarkerClickListener(BaiduMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers are compared by reference, so only the exact Marker object drawn for an entry
        // matches.
        for (int i = 0; i < fragment.markers.size(); i++) {
            if (fragment.markers.get(i) == marker) {
                if (((OrganOnlineStatus) fragment.organList.get(i)).orgnType != 0) {
                    ((Marker) fragment.markers.get(i)).setIcons(fragment.createMarkerIcons(R.drawable.icon_location_gray, (OrganOnlineStatus) fragment.organList.get(i)));
                    fragment.organLevel++;
                    fragment.organId = ((OrganOnlineStatus) fragment.organList.get(i)).id;
                    fragment.handler.sendEmptyMessage(BaiduMapFragment.EVENT_GET_ORGAN_LIST_START);
                } else {
                    Intent intent = new Intent(fragment.getActivity(), AlarmListActivity.class);
                    intent.putExtra("device_id", ((OrganOnlineStatus) fragment.organList.get(i)).id);
                    // getActivity() is cast to MainActivity, so this fragment must be hosted there
                    // or the cast throws.
                    intent.putExtra("type", ((MainActivity) fragment.getActivity()).getType());
                    fragment.startActivity(intent);
                }
            }
        }
        return false;
    }
}
