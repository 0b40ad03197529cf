/*
 * Callbacks that SwipeGestureDetector uses to report horizontal swipes and single or double taps.
 */
package com.solrano.fleamarket.view;

public interface SwipeListener {
    /**
     * 水平滑动，终点在起点右侧
     */
    void onSwipeLeft();

    /**
     * 水平滑动，终点在起点左侧
     */
    void onSwipeRight();

    /**
     * 双次点击
     */
    void onDoubleTapped();

    /**
     * 单次点击
     */
    void onSingleTapped();
}
