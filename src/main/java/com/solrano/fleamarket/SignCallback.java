/*
 * Sign-in result callback that first closes the progress indicator, then passes the result bean to
 * the profile screen to display.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.bean.SignBean;
import com.solrano.fleamarket.task.SignListener;
import com.solrano.fleamarket.util.ToastUtil;

class SignCallback implements SignListener {

    final MyselfAct activity;

    SignCallback(MyselfAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSignResult(SignBean b) {
        ToastUtil.dismissProgress();
        activity.showSignResult(b);
    }

}
