package com.solrano.fleamarket;

import android.text.TextUtils;

import com.solrano.fleamarket.task.UserInfoListener;
import com.solrano.login.utils.LoginSession;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;

/**
 * Applies a fetched user-info result on the other-profile screen. It stores the stone count in the
 * shared session when no count is held yet, then loads the avatar.
 */
class OtherUserInfoCallback implements UserInfoListener {

    final MyselfOtherAct activity;

    OtherUserInfoCallback(MyselfOtherAct activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(UserInfoJsonBean result) {
        // Missing info stops everything, including the stone count and avatar updates.
        if (result == null || result.info == null) {
            return;
        }

        // The stone count is taken from the result only when the session value is zero or
        // negative, so an existing positive count is kept.
        if (LoginSession.stone <= 0) {
            LoginSession.stone = result.info.stone;
        }

        // For the viewer's own profile, null is passed instead of the result's userface.
        activity.loadAvatar(activity.userId, activity.isSelf ? null : result.info.userface);
    }

}
