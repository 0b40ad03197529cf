/*
 * Dismisses the owning two-button dialog, when set, before passing the click on to the right
 * listener, if one is registered.
 */
package com.solrano.sendtopic.post.dialog;

import android.view.View;

class RightClickListener implements View.OnClickListener {

    final TwoButtonDialog obj;

    RightClickListener(TwoButtonDialog obj) {
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        if(obj.dialog!=null){
            obj.dialog.dismiss();
        }

        if(obj.rightClickListener!=null){
            obj.rightClickListener.onClick(v);
        }
    }
}
