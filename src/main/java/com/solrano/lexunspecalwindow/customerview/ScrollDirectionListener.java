package com.solrano.lexunspecalwindow.customerview;

/**
 * 左右滑动监听。
 */
public interface ScrollDirectionListener {
    /** 往左滑 */
    void onSwipeLeft();

    /** 往右滑 */
    void onSwipeRight();
}
