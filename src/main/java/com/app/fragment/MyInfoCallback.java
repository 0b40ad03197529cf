/*
 * Receives the account summary that loadMyInfo requests on every resume, and fills the points,
 * rank, name and reply badge from it. For another user's profile, or when the result or its info
 * is missing, it hides the points and rank views instead.
 */
package com.app.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solrano.fleamarket.task.MyInfoListener;
import com.solrano.sjgslib.bean.MyInfoBean;
import com.solrano.sjgslib.pagebean.MyInfoPageBean;

class MyInfoCallback implements MyInfoListener {
    final PersonalCenterFragment fragment;

    @Override
    public void onMyInfo(MyInfoPageBean result) {
        // Touches views bound in onCreateView, which exist by the time the task started from
        // onResume reports back.
        if (fragment.isMyself && result != null && result.info != null) {
            MyInfoBean info = result.info;

            fragment.availablePointsView.setText(info.validcent + "");
            fragment.rankView.setText(info.rank + "");
            fragment.availablePointsView.setVisibility(View.VISIBLE);
            fragment.rankView.setVisibility(View.VISIBLE);

            // An empty nick falls back to the name copied from AppConfig in onResume.
            if (TextUtils.isEmpty(info.nick)) {
                fragment.nameView.setText(fragment.userName);
                Log.v("nick", fragment.userName + "--1");
            } else {
                fragment.nameView.setText(info.nick);
                Log.v("nick", info.nick + "--2");
            }
            Log.v(PersonalCenterFragment.logTag, "-myself--------------info.nick-" + info.nick);

            // A positive topicnewrly shows the reply badge; zero or less hides it.
            fragment.setReplyBadge(result.topicnewrly);
        } else {
            fragment.availablePointsView.setVisibility(View.GONE);
            fragment.rankView.setVisibility(View.GONE);
        }
    }

    MyInfoCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }
}
