/*
 * Takes the user info loaded by readSignature, stores the stone value when none is set yet, and
 * loads the avatar from userface.
 */
package com.app.fragment;

import android.util.Log;

import com.solrano.fleamarket.task.UserInfoListener;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;
import com.solrano.login.utils.LoginSession;

class SignatureCallback implements UserInfoListener {
    final PersonalCenterFragment fragment;

    SignatureCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfo(UserInfoJsonBean result) {
        if (result != null && result.info != null) {
            // Only a zero or negative stored value is replaced, so the first positive value stays.
            if (LoginSession.stone <= 0L) {
                LoginSession.stone = result.info.stone;
            }

            Log.v(PersonalCenterFragment.logTag, "readSignature  result.info.userface: " + result.info.userface);

            fragment.loadAvatar(fragment.userId, result.info.userface);
        }
    }
}
