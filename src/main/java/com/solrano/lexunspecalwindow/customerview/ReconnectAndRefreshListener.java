/*
 * One-method callback for reconnecting and reloading data, invoked by ReconnectDelayCallback.
 */
package com.solrano.lexunspecalwindow.customerview;

/**
 * 断网状态下点击或网络恢复后的重连并刷新监听。
 */
public interface ReconnectAndRefreshListener {
    void onReconnectAndRefresh();
}
