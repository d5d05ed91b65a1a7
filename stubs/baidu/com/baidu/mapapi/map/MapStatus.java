// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Where the map is centred (null before any centre is set) and its zoom level. */
public class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
