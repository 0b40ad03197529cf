/*
 * Handler callback that, for any message, calls the reconnect-and-refresh listener of the
 * receiver's layout when one is set. Every Error or Exception is swallowed, and the message is
 * always reported as handled.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.os.Handler;
import android.os.Message;

/**
 * 网络恢复500毫秒后通知重连监听，重新加载数据。
 */
class ReconnectDelayCallback implements Handler.Callback {
    final NetworkChangeReceiver receiver;

    ReconnectDelayCallback(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (null != receiver.layout.reconnectListener) {
                receiver.layout.reconnectListener.onReconnectAndRefresh();
            }
        } catch (Error | Exception e) {
        }
        return true;
    }
}
