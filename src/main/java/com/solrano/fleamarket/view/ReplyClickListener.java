/*
 * Reply-button handler for PostActionDialog. It dismisses the dialog if its reference is set, then
 * runs the caller's reply listener when one was given.
 */
package com.solrano.fleamarket.view;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final PostActionDialog owner;

    ReplyClickListener(final PostActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        if (owner.replyListener != null) {
            owner.replyListener.onClick(v);
        }
    }
}
