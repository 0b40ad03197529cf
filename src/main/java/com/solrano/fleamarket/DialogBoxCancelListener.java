/*
 * Cancel button handler for DialogBox. It forwards the click as onCancel to the box's listener
 * when one is set and does not dismiss the dialog.
 */
package com.solrano.fleamarket;

import android.view.View;
import android.view.View.OnClickListener;

class DialogBoxCancelListener implements OnClickListener {

    final DialogBox dialogBox;

    DialogBoxCancelListener(DialogBox dialogBox) {
        this.dialogBox = dialogBox;
    }

    @Override
    public void onClick(View v) {

        if (dialogBox.listener != null) {
            dialogBox.listener.onCancel();
        }
    }

}
