package com.solrano.lexunspecalwindow.dialog;

/**
 * 显示超时的监听器。
 * 
 */
public interface TimeoutListener {
    /**
     * 超时。
     */
    void onTimeout();
}
