// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView: a plain view holding one BaiduMap; nothing is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The map view. Info windows shown on its map are added to it as children. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing is drawn, so there are no controls to show. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty; Baidu's MapView resumes map rendering here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
