/*
 * Reports map engine network state. When the state is 2 it shows a long toast with a fixed error
 * message; other network states and every permission state are ignored.
 */
package com.solrano.fleamarket;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

class ChooseLocationNetworkListener implements MKGeneralListener {
    final ChooseLocationAct activity;

    ChooseLocationNetworkListener(ChooseLocationAct chooselocationact) {
        activity = chooselocationact;
    }

    @Override
    public void onGetNetworkState(int state) {
        if (state == 2) {
            Toast.makeText(activity, "\u7F51\u7EDC\u8FDE\u63A5\u9519\u8BEF.....", Toast.LENGTH_LONG)
            .show();
        }
    }

    @Override
    public void onGetPermissionState(int state) {
    }
}
