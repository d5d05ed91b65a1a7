package com.dordator.xhb.easyandroid.swipemenulistview;

/**
 * Fills the menu of a new row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {

    /**
     * Called once for each new row, with an empty menu to fill.
     */
    void create(SwipeMenu menu);
}
