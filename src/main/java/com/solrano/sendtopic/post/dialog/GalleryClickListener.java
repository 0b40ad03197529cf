/*
 * Dismisses the owning picture dialog, when set, before passing the click on to the gallery
 * listener, if one is registered.
 */
package com.solrano.sendtopic.post.dialog;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {

    final PicChooseDialog obj;

    GalleryClickListener(PicChooseDialog obj) {
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        if(obj.dialog!=null){
            obj.dialog.dismiss();
        }

        if(obj.galleryListener!=null){
            obj.galleryListener.onClick(v);
        }
    }
}
