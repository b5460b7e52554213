// Stand-in for the Baidu map SDK's Marker: its icon frames and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import java.util.ArrayList;

public class Marker extends Overlay {
    private ArrayList<BitmapDescriptor> icons;
    private Bundle extraInfo;

    Marker(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
