// Stand-in for the Baidu map SDK's Marker: its position, icon frames, drag flag and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class Marker extends Overlay {
    private final LatLng position;
    private ArrayList<BitmapDescriptor> icons;
    private final boolean draggable;
    private Bundle extraInfo;

    Marker(LatLng position, ArrayList<BitmapDescriptor> icons, boolean draggable) {
        this.position = position;
        this.icons = icons;
        this.draggable = draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
