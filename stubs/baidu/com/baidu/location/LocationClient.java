// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient: the device position is the system property xzkh.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The location device. After start() it reports one fix on the main thread: the position in the
 * system property xzkh.location ("latitude,longitude"), else a default in Hangzhou near the seed
 * merchants. stop() drops a fix not yet delivered; it may be called any number of times.
 */
public final class LocationClient {
    private static final double DEFAULT_LATITUDE = 30.27;
    private static final double DEFAULT_LONGITUDE = 120.16;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            mainHandler.post(report);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(DEFAULT_LATITUDE);
        location.setLongitude(DEFAULT_LONGITUDE);
        String given = System.getProperty("xzkh.location");
        if (given != null) {
            String[] parts = given.split(",");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        }
        return location;
    }
}
