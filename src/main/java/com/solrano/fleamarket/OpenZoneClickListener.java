/*
 * Click handler that opens a zone web page. When isSelf is set it opens the viewer's own zone
 * index; otherwise it opens another user's zone page, with userId passed as friuserid.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class OpenZoneClickListener implements View.OnClickListener {

    final MyselfAct activity;

    OpenZoneClickListener(MyselfAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url;

        if (activity.isSelf) {
            url = "http://zone.example/zone/index.aspx?vs=1";
        } else {
            url = "http://zone.example/zone/showmyzone.aspx?vs=1&friuserid=" + activity.userId;
        }

        CommonUtils.openWebPage(activity.context, url);
    }
}
