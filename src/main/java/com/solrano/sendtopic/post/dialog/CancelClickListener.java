/*
 * Cancel action for the picture dialog: it only dismisses the dialog, once its reference has been
 * set.
 */
package com.solrano.sendtopic.post.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PicChooseDialog obj;

    CancelClickListener(PicChooseDialog obj) {
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        if(obj.dialog!=null){
            obj.dialog.dismiss();
        }
    }
}
