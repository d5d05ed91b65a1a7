package com.dordator.developer.xzkh.util;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调，在主线程调用。
 */
public interface OnAfterBaiDuLocation {
    void OnAfter(BDLocation location);
}
