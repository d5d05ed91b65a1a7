// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An icon from a drawable resource; decoded when a map first uses it. */
public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    void load(Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
    }

    /** The decoded icon, or null before a map has used it. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
