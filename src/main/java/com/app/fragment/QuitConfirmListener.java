/*
 * Handles the logout confirm dialog. Cancel only dismisses it. Confirm switches to the trade tab,
 * flags a refresh, logs out through LoginSession, resets the fragment's views to the logged-out
 * state and then dismisses the dialog.
 */
package com.app.fragment;

import android.app.Activity;
import android.view.View;

import com.solrano.fleamarket.BaseApplication;
import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.DefaultAct;
import com.solrano.fleamarket.DialogBoxListener;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.SetupAct;
import com.solrano.login.utils.LoginSession;

class QuitConfirmListener implements DialogBoxListener {
    final PersonalCenterFragment fragment;

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // Global state is updated before logout: SetupAct.FORM_FLAG, the selected tab and the
        // refresh flag, which onResume clears.
        SetupAct.FORM_FLAG = 2;

        DefaultAct.selectTab(DefaultAct.tabTrade);// 退出跳转下主页

        BaseApplication.needRefresh = true;
        // 退出登录
        LoginSession.logout((Activity) fragment.context, true);
        // Each view is null-checked because the fragment's views may not be bound. The resets
        // match the zero-userId branch of onResume.
        if (fragment.idView != null) {
            fragment.idView.setText("");
        }
        if (fragment.rankView != null) {
            fragment.rankView.setText("");
        }
        if (fragment.availablePointsView != null) {
            fragment.availablePointsView.setText("");
        }
        if (fragment.avatarView != null) {
            fragment.avatarView.setImageResource(R.drawable.picture_default_large_img);
        }
        if (fragment.quitView != null) {
            fragment.quitView.setVisibility(View.GONE);
        }
        if (fragment.userInfoLayout != null) {
            fragment.userInfoLayout.setVisibility(View.GONE);
        }
        if (fragment.loginButton != null) {
            fragment.loginButton.setVisibility(View.VISIBLE);
        }
        // The static badges are null after onDestroy, hence the checks.
        if (PersonalCenterFragment.messageTipImage != null) {
            PersonalCenterFragment.messageTipImage.setVisibility(View.GONE);
        }
        if (PersonalCenterFragment.relyMsgFlagImage != null) {
            PersonalCenterFragment.relyMsgFlagImage.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }

    QuitConfirmListener(PersonalCenterFragment fragment, DialogBox dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Both buttons dismiss this dialog.
     */
    private final DialogBox dialog;
}
