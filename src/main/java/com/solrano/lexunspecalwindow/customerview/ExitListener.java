package com.solrano.lexunspecalwindow.customerview;

/**
 * 滑动退出的监听器。
 */
public interface ExitListener {
    /**
     * 界面滑出后调用。
     */
    void onExit();
}
