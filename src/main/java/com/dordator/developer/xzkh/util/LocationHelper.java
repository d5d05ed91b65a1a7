package com.dordator.developer.xzkh.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位：startLocation() 开始定位，每次定位结果交给 OnAfterBaiDuLocation；
 * stopLocation() 可多次调用。
 */
public class LocationHelper {
    private LocationClient locationClient;

    public LocationHelper(Context context, final OnAfterBaiDuLocation onAfter) {
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    onAfter.OnAfter(location);
                }
            }
        });
    }

    public void startLocation() {
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void stopLocation() {
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }
}
