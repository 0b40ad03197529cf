/*
 * Receives the sign result from KeySignTask, closes the progress indicator, and hands the result,
 * possibly null, to showSignResult for a toast or a detail dialog.
 */
package com.app.fragment;

import com.solrano.fleamarket.bean.SignBean;
import com.solrano.fleamarket.task.SignListener;
import com.solrano.fleamarket.util.ToastUtil;

class SignCallback implements SignListener {
    final PersonalCenterFragment fragment;

    @Override
    public void onSignResult(SignBean result) {
        ToastUtil.dismissProgress();
        fragment.showSignResult(result);
    }

    SignCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }
}
