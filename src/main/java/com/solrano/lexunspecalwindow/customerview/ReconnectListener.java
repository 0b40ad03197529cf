/*
 * One-method callback with no arguments or result, used for a reconnect attempt.
 */
package com.solrano.lexunspecalwindow.customerview;

/**
 * 点击状态视图时的重连监听。
 */
public interface ReconnectListener {
    void onReconnect();
}
