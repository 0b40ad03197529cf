/*
 * Shows another user's points and rank from a fetched info page on the other-profile screen. A
 * null result or info hides the points, level and reward views. A valid result shows points and
 * level but leaves the reward view's visibility unchanged.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.task.MyInfoListener;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

class OtherMyInfoCallback implements MyInfoListener {

    final MyselfOtherAct activity;

    OtherMyInfoCallback(MyselfOtherAct activity) {
        this.activity = activity;
    }

    @Override
    public void onMyInfo(MyInfoPageBean result) {
        if (result == null || result.info == null) {
            activity.pointsView.setVisibility(View.GONE);
            activity.levelView.setVisibility(View.GONE);
            activity.rewardView.setVisibility(View.GONE);

            return;
        }

        // Concatenating with an empty string turns the numeric fields into text for setText.
        activity.pointsView.setText("" + result.info.validcent);
        activity.levelView.setText("" + result.info.rank);

        activity.pointsView.setVisibility(View.VISIBLE);
        activity.levelView.setVisibility(View.VISIBLE);
    }

}
