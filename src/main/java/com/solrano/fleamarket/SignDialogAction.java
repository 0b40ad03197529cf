/*
 * Dialog actions for the sign-in result. Cancel only dismisses the dialog. Confirm opens the sign
 * detail screen with the bean's list as a serializable extra, then dismisses.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;

import com.solrano.fleamarket.bean.SignBean;

import java.io.Serializable;

class SignDialogAction implements DialogBoxListener {

    final MyselfAct activity;

    private final SignBean sign;
    private final DialogBox callback;

    SignDialogAction(MyselfAct activity, SignBean sign, DialogBox callback) {
        this.activity = activity;

        this.sign = sign;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        callback.dismiss();
    }

    @Override
    public void onConfirm() {

        try {
            Intent intent = new Intent(activity.context, SignDetailAct.class);
            Bundle bundle = new Bundle();
            // The list is cast to Serializable. A failed cast or start is caught and logged, and
            // the dialog is still dismissed below.
            bundle.putSerializable("signdetail", (Serializable) sign.list);
            intent.putExtras(bundle);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        callback.dismiss();
    }
}
