/*
 * Logs statistic code 45 and opens a fixed web home page through CommonUtils.openUrl, using the
 * fragment's context and stats recorder.
 */
package com.app.fragment;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class WapClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;

    WapClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.statsRecorder.updateFromConfig(45);
        CommonUtils.openUrl(fragment.context, "http://wap.portal.example/");
    }
}
