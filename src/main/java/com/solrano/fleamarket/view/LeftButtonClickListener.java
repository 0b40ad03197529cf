/*
 * Left-button handler for ButtonDialogFragment. It dismisses the dialog, runs the caller's left
 * listener, then sends the chosen count to the caller's handler.
 */
package com.solrano.fleamarket.view;

import android.view.View;

import com.solrano.fleamarket.R;

class LeftButtonClickListener implements View.OnClickListener {
    final ButtonDialogFragment owner;

    LeftButtonClickListener(final ButtonDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        if (owner.leftListener != null) {
            owner.leftListener.onClick(v);
        }
        // Maps the checked radio button to 2, 5, 10 or 20; anything else, including no selection,
        // stays 1. The count is sent as message what 1 with the count as obj.
        int count = 1;
        if (owner.radioGroup.getCheckedRadioButtonId() == R.id.groups_rbtn_2) {
            count = 2;
        } else if (owner.radioGroup.getCheckedRadioButtonId() == R.id.groups_rbtn_5) {
            count = 5;
        } else if (owner.radioGroup.getCheckedRadioButtonId() == R.id.groups_rbtn_10) {
            count = 10;
        } else if (owner.radioGroup.getCheckedRadioButtonId() == R.id.groups_rbtn_20) {
            count = 20;
        }

        owner.handler.obtainMessage(1, count).sendToTarget();
    }
}
