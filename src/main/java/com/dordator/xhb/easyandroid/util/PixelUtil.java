/*
 * Converts density-independent pixels into physical pixels for the context's screen.
 */
package com.dordator.xhb.easyandroid.util;

import android.content.Context;

/**
 * Unit conversion.
 */
public class PixelUtil {

    /** dp to px, rounded. */
    public static int dp2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 3 dp at density 1.5 gives 5.
        return (int) (dp * density + 0.5f);
    }
}
