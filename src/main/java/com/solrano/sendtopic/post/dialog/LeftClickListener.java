/*
 * Dismisses the owning two-button dialog, when set, before passing the click on to the left
 * listener, if one is registered.
 */
package com.solrano.sendtopic.post.dialog;

import android.view.View;

class LeftClickListener implements View.OnClickListener {

    final TwoButtonDialog obj;

    LeftClickListener(TwoButtonDialog obj) {
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        if(obj.dialog!=null){
            obj.dialog.dismiss();
        }

        if(obj.leftClickListener!=null){
            obj.leftClickListener.onClick(v);
        }
    }
}
