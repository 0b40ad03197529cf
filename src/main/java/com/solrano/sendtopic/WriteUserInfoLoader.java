/*
 * Fetches the user's profile through MyInfoApi.getMyInfoByCid(0) for WriteTopicActivity and stores
 * its rankcent in preferences under "rankcent".
 */
package com.solrano.sendtopic;

import android.util.Log;

import com.solrano.common.util.PrefsUtil;
import com.solrano.sjgslib.api.MyInfoApi;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

class WriteUserInfoLoader implements Runnable {
    final WriteTopicActivity activity;

    WriteUserInfoLoader(WriteTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MyInfoApi myInfoApi = new MyInfoApi(activity);
        MyInfoPageBean bean = myInfoApi.getMyInfoByCid(0);
        // Nothing is written unless a bean came back with errortype 0 and a non-null info, so a
        // failed call leaves the previous rankcent in place.
        if (bean != null) {
            if (bean.errortype == 0) {
                if (bean.info != null) {
                    Log.v("WriteTopicActivity", " initUserData  rankcent:" + bean.info.rankcent);
                    PrefsUtil.put(activity, "rankcent", bean.info.rankcent);
                }
            }
        }
    }
}
