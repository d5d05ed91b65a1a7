package com.dordator.developer.xzkh.util;

/**
 * 选项点击回调
 */
public interface OnItemClick {
    void OnItemClick(int positon, Object model);
}
