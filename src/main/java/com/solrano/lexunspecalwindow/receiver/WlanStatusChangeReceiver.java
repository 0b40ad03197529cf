/*
 * Receives connectivity-change broadcasts and, when no usable network is left, asks DialogHelper
 * to show a no-network tip over DialogHelper.currentActivity, but only while DialogHelper.enabled
 * is set. Any Exception or Error raised while handling a broadcast is caught and ignored inside
 * onReceive.
 */
package com.solrano.lexunspecalwindow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.solrano.lexunspecalwindow.dialog.DialogHelper;

/**
 * 监听网络连接变化的广播.
 */

public class WlanStatusChangeReceiver extends BroadcastReceiver {
    /**
     * Both fields are refreshed on every broadcast and are read only inside onReceive.
     */
    private ConnectivityManager connectivityManager;
    private NetworkInfo activeNetworkInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (context != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d("mark", "网络状态已经改变");
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // The tip is shown when there is no active network, or when the active one reports
                // it is not available.
                if (!(activeNetworkInfo != null && activeNetworkInfo.isAvailable())) {
                    if (DialogHelper.currentActivity != null && DialogHelper.enabled) {
                        DialogHelper.showNoNetworkTip(DialogHelper.currentActivity);
                    }
                }
            }
        } catch (Exception ex) {
            // 忽略
        } catch (Error e) {
            // 忽略
        }
    }
}
