/*
 * Right-button handler for ButtonDialogFragment. It dismisses the dialog, then runs the caller's
 * right listener; unlike the left button, it sends no handler message.
 */
package com.solrano.fleamarket.view;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener {
    final ButtonDialogFragment owner;

    RightButtonClickListener(final ButtonDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        if (owner.rightListener != null) {
            owner.rightListener.onClick(v);
        }
    }
}
