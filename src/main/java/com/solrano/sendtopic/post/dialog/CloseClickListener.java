/*
 * Close action for the two-button dialog: it only dismisses the dialog and calls neither button
 * listener.
 */
package com.solrano.sendtopic.post.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TwoButtonDialog obj;

    CloseClickListener(TwoButtonDialog obj) {
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        if(obj.dialog!=null){
            obj.dialog.dismiss();
        }
    }
}
