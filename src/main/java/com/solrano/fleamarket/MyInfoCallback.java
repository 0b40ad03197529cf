/*
 * Fills the profile screen's points, rank, nickname and job views from a fetched info page, then
 * updates the reply badge with the page's new-reply count. When the screen shows another user, or
 * the result or its info is null, the method hides the points, rank and award views and changes
 * nothing else.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solrano.fleamarket.task.MyInfoListener;
import com.solrano.sjgslib.bean.MyInfoBean;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

class MyInfoCallback implements MyInfoListener {

    final MyselfAct activity;

    MyInfoCallback(MyselfAct activity) {
        this.activity = activity;
    }

    @Override
    public void onMyInfo(MyInfoPageBean result) {
        // awardText is only hidden here. The success path below shows points and rank but never
        // touches the award view.
        if (!activity.isSelf || (result == null || result.info == null)) {
            activity.pointsText.setVisibility(View.GONE);
            activity.rankText.setVisibility(View.GONE);
            activity.awardText.setVisibility(View.GONE);

            return;
        }

        MyInfoBean info = result.info;

        // 更新积分 级别
        activity.pointsText.setText("" + info.validcent);
        activity.rankText.setText("" + info.rank);

        activity.pointsText.setVisibility(View.VISIBLE);
        activity.rankText.setVisibility(View.VISIBLE);

        // 昵称
        if (TextUtils.isEmpty(info.nick)) {
            // An empty nick from the server falls back to the activity's own nick field.
            activity.nameText.setText(activity.nick);
        } else {

            activity.nameText.setText(info.nick);
        }

        Log.v(MyselfAct.TAG, "-myself--------------info.nick-" + info.nick);

        if (TextUtils.isEmpty(info.job)) {
            // An empty job hides the position view; otherwise the view is shown with a label
            // prefix.
            activity.positionText.setVisibility(View.GONE);
        } else {
            activity.positionText.setVisibility(View.VISIBLE);
            activity.positionText.setText("职务:" + info.job);
        }

        Log.v(MyselfAct.TAG, "职务:" + info.job);

        // This runs only on the success path, so a null result leaves the badge unchanged.
        activity.updateReplyBadge(result.topicnewrly);
    }
}
