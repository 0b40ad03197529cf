/*
 * Backs the sign success dialog: confirm opens SignDetailAct with the result's list as a
 * serializable extra, and cancel just closes the dialog.
 */
package com.app.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.DialogBoxListener;
import com.solrano.fleamarket.SignDetailAct;
import com.solrano.fleamarket.bean.SignBean;

import java.io.Serializable;

class SignDetailListener implements DialogBoxListener {
    final PersonalCenterFragment fragment;

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        try {
            Intent intent = new Intent(fragment.context, SignDetailAct.class);
            Bundle bundle = new Bundle();
            // The list must be Serializable. A failed cast or launch is caught and printed, and
            // the dialog is still dismissed below.
            bundle.putSerializable("signdetail", (Serializable) signBean.list);
            intent.putExtras(bundle);
            fragment.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }

    SignDetailListener(PersonalCenterFragment fragment, SignBean signBean, DialogBox dialog) {
        this.fragment = fragment;
        this.signBean = signBean;
        this.dialog = dialog;
    }

    /**
     * Held so both buttons can close the same dialog.
     */
    private final DialogBox dialog;
    private final SignBean signBean;
}
