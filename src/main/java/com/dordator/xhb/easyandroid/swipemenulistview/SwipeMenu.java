package com.dordator.xhb.easyandroid.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, in order from left to right.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    /**
     * Returns the live list itself, so changes to it change this menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
