/*
 * Applies a fetched user-info result on the profile screen. It sets the session's stone count when
 * that count is zero or less, then loads the avatar from the result's face. A null result or info
 * changes nothing.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.solrano.fleamarket.task.UserInfoListener;
import com.solrano.login.utils.LoginSession;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;

class UserInfoCallback implements UserInfoListener {

    final MyselfAct activity;

    UserInfoCallback(MyselfAct activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(UserInfoJsonBean result) {
        if (result != null && result.info != null) {

            // 更新石头数
            if (LoginSession.stone <= 0) {
                LoginSession.stone = result.info.stone;
            }

            // 更新头像
            Log.v(MyselfAct.TAG, "readSignature  result.info.userface: " + result.info.userface);
            // The face is passed here even for the viewer's own profile, while
            // OtherUserInfoCallback passes null in that case.
            activity.loadAvatar(activity.userId, result.info.userface);

        }
    }
}
