/*
 * VideoView that takes the full size its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.dordator.developer.xzkh.activity.Comm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 占满父布局给出的大小的 VideoView
 */
public class FullScreamView extends VideoView {

    public FullScreamView(Context context) {
        super(context);
    }

    public FullScreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a preferred size of 0, getDefaultSize returns the spec's size for AT_MOST and
        // EXACTLY, and 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
