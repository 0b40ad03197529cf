package com.app.fragment;

import android.util.Log;

import com.solrano.fleamarket.task.UserInfoListener;
import com.solrano.loginlib.bean.json.UserInfoJsonBean;
import com.solrano.login.utils.AccountManager;

class SignatureCallback implements UserInfoListener {
    final PersonalCenterFragment fragment;

    SignatureCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfoResult(UserInfoJsonBean result) {
        if (result != null && result.info != null) {
            if (AccountManager.stone <= 0L) {
                AccountManager.stone = result.info.stone;
            }

            Log.v(PersonalCenterFragment.logTag, "readSignature  result.info.userface: " + result.info.userface);

            fragment.loadAvatar(fragment.userId, result.info.userface);
        }
    }
}
