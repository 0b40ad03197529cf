/*
 * Receives connectivity broadcasts for a SpecialLinearLayout. Once a network is available, it
 * switches the layout's offline prompt to the network-ok text, schedules a delayed reconnect step,
 * and unregisters itself. It reads and writes the layout's package-private statusType,
 * statusImage, statusText and reconnectListener fields.
 */
package com.solrano.lexunspecalwindow.customerview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.solrano.lexunspecalwindow.Drawables;
import com.solrano.lexunspecalwindow.Strings;

/**
 * 
 * 监听网络状况改变的广播.
 * 
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    private ConnectivityManager connectivityManager = null;
    private NetworkInfo activeNetworkInfo = null;
    private long lastEventTime = 0L;
    private Context context;
    final SpecialLinearLayout layout;

    public NetworkChangeReceiver(SpecialLinearLayout s, Context context) {
        this.layout = s;
        this.context = context;
    }

    @Override
    public void onReceive(final Context paramContext, Intent paramIntent) {
        long now = System.currentTimeMillis();
        // Example: after an event handled at t=1000 ms, an event at 1150 is dropped without
        // updating lastEventTime, and one at 1250 is handled. The first event always passes, since
        // lastEventTime starts at 0.
        if (now - this.lastEventTime < 200L || paramContext == null) { // 广播时间差在200毫秒以内就直接返回不进行操作,防止短时间内重复处理.
            return;
        }

        lastEventTime = now;
        try {
            // Any exception, such as one from a null action, is swallowed.
            if (paramIntent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                Log.d("mark", "网络状态已经改变");
                this.connectivityManager = ((ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE));
                this.activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
                if ((activeNetworkInfo != null) && (activeNetworkInfo.isAvailable())) {
                    // 网络可用
                    if (layout.statusType == 1) {
                        // Only the offline state 1 updates the prompt.
                        layout.statusImage.setImageResource(Drawables.leuxn_ico_wifi_gray_new_ui);
                        layout.statusText.setText(Strings.solrano_text_network_is_ok);

                        // 进行重新加载判断.
                        if (null != layout.reconnectListener) {
                            // The Handler binds to the looper of the thread running onReceive and
                            // fires ReconnectDelayCallback after 500 ms.
                            Handler handler = new Handler(new ReconnectDelayCallback(this));
                            handler.sendEmptyMessageDelayed(0, 500);
                        }
                    }

                    // 网络恢复后取消注册
                    layout.unregisterNetworkReceiver();
                }
            }
        } catch (Error | Exception e) {

        }
    }
}
