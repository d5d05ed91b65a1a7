// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap: keeps the overlays, map status and info window; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The map of a MapView: overlays, map status, location layer, info window and marker clicks. */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, 12f);
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /** No animation here: the status is set at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Adds the overlay the options describe; a marker's icon is decoded here with the view's resources. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        if (overlay instanceof Marker && ((Marker) overlay).getIcon() != null) {
            ((Marker) overlay).getIcon().load(view.getContext());
        }
        overlays.add(overlay);
        return overlay;
    }

    /** Stand-in only: the overlays added, in order. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    // The location layer: nothing draws it here, so these keep nothing.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    /** Shows the window's view in the map view, in place of the window shown before. */
    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) {
            view.removeView(infoWindow.getView());
        }
        infoWindow = window;
        view.addView(window.getView());
    }

    /** Stand-in only: the info window shown, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Stand-in only: a click on the marker, as a touch on it would be; returns the listener's answer. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
