// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLng (the vendor SDK can't be had).
package com.baidu.mapapi.model;

/** A geographic position in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
