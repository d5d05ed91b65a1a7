// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration.
package com.baidu.mapapi.map;

/** How the map's location layer shows the device: mode, whether the heading shows, custom icon (null: default). */
public class MyLocationConfiguration {

    public enum LocationMode {
        /**
         * Baidu also has NORMAL and FOLLOWING modes.
         */
        COMPASS
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
