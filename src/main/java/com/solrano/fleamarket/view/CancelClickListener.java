/*
 * Click handler for PostActionDialog's cancel view that only dismisses the dialog, and does
 * nothing while the dialog reference is unset.
 */
package com.solrano.fleamarket.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PostActionDialog owner;

    CancelClickListener(final PostActionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
