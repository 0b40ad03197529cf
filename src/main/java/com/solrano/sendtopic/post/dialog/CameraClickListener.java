/*
 * Dismisses the owning picture dialog, when set, before passing the click on to the camera
 * listener, if one is registered.
 */
package com.solrano.sendtopic.post.dialog;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final PicChooseDialog obj;

    CameraClickListener(PicChooseDialog obj) {
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        if(obj.dialog!=null){
            obj.dialog.dismiss();
        }

        if(obj.cameraListener!=null){
            obj.cameraListener.onClick(v);
        }
    }
}
