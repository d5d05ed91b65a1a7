// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker overlay, made by BaiduMap.addOverlay from MarkerOptions. */
public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
