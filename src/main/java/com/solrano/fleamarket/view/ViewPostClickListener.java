/*
 * View-post handler for PostActionDialog. It dismisses the dialog if its reference is set, then
 * runs the caller's view-post listener when one was given.
 */
package com.solrano.fleamarket.view;

import android.view.View;

class ViewPostClickListener implements View.OnClickListener {
    final PostActionDialog owner;

    ViewPostClickListener(final PostActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        if (owner.viewPostListener != null) {
            owner.viewPostListener.onClick(v);
        }
    }
}
