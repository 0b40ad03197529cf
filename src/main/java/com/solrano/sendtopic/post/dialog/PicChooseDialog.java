/*
 * Frameless, translucent dialog that offers gallery, camera and cancel buttons. The caller
 * registers the camera and gallery callbacks with setListeners, which returns the dialog for
 * chaining, before showing it. onActivityCreated stores the dialog reference and wires each button
 * to a small listener class. The gallery and camera listeners dismiss the dialog first, then
 * forward the click, and cancel only dismisses. The gallery and camera buttons are skipped if the
 * layout lacks them, but the cancel button is looked up without a null check.
 */
package com.solrano.sendtopic.post.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;

public class PicChooseDialog extends DialogFragment {

    View rootView;
    public View.OnClickListener cameraListener, galleryListener;

    /**
     * Stays null until onActivityCreated runs; the listener classes skip dismiss while it is null.
     */
    DialogFragment dialog;


    private void initEvents() {
        System.out.println(" initEvent....   ");

        Button btnLeft = (Button) rootView
                .findViewById(IdIds.pic_from_gallery_id);
        if (btnLeft != null) {
            btnLeft.setOnClickListener(new GalleryClickListener(PicChooseDialog.this));
        }

        Button btnRight = (Button) rootView.findViewById(IdIds.camera_from_camera_id);
        if (btnRight != null) {
            btnRight.setOnClickListener(new CameraClickListener(PicChooseDialog.this));
        }

        rootView.findViewById(IdIds.solrano_ben_jumped_cancel_id)
                .setOnClickListener(new CancelClickListener(PicChooseDialog.this));

    }


    /**
     * Must be called before the view is created, because the listener classes read these fields at
     * click time and skip a callback that is null.
     */
    public PicChooseDialog setListeners(View.OnClickListener camera,View.OnClickListener gallery)
    {
        this.cameraListener = camera;
        this.galleryListener = gallery;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        System.out.println("onActivityCreated..");
        // Set before initEvents so that the listeners it creates can dismiss this dialog.
        dialog = this;
        initEvents();
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is applied in onCreate, before the dialog and its view are created, which is
        // when the style takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("onCreateView..");
        rootView = inflater.inflate(
                LayoutIds.post_post_res, container, false);

        return rootView;
    }
}
