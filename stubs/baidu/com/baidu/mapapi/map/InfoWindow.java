// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.InfoWindow.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** A view shown over the map; the position and y offset mean nothing where nothing is drawn. */
public class InfoWindow {
    private final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
