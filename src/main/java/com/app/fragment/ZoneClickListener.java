/*
 * Opens a zone page through CommonUtils.openUrl: the own index page for the own profile, otherwise
 * the zone page of fragment.userId.
 */
package com.app.fragment;

import android.view.View;

import com.solrano.lexunlottery.util.CommonUtils;

class ZoneClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;

    ZoneClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = "";
        if (fragment.isMyself) {
            url = "http://zone.portal.example/zone/index.aspx?vs=1";
        } else {
            // The id is appended as friuserid; e.g. userId 42 ends the query with friuserid=42.
            url = "http://zone.portal.example/zone/showmyzone.aspx?vs=1&friuserid=" + fragment.userId;
        }
        CommonUtils.openUrl(fragment.context, url);

    }
}
