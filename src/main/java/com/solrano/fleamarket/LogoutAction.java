package com.solrano.fleamarket;

import com.solrano.login.utils.LoginSession;

class LogoutAction implements DialogBoxListener {

    final MyselfAct activity;
    private final DialogBox callback;

    LogoutAction(MyselfAct activity, DialogBox callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        callback.dismiss();
    }

    /**
     * Sets the log-out flag, goes back to the trade tab and finishes the activity, all before the
     * session is logged out.
     */
    @Override
    public void onConfirm() {
        SetupAct.FORM_FLAG = 2;

        DefaultAct.selectTab(DefaultAct.tabTrade);

        BaseApplication.needRefresh = true;

        activity.finish();

        LoginSession.logout(activity.activity, true);
        callback.dismiss();

        BaseApplication.needRefresh = true;
    }
}
