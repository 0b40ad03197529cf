/*
 * Handles the camera choice of the photo picker dialog. It closes the dialog, clears the owner's
 * reference to it, then starts camera capture through the owner.
 */
package com.solrano.sendtopic.post;

import android.view.View;

class CameraOptionListener implements View.OnClickListener {

	final CompositeFragment owner;
	
	CameraOptionListener(CompositeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		if (owner.photoDialog != null) {
			owner.photoDialog.dismiss();
			owner.photoDialog = null;
		}
		owner.takeCameraPhoto();
	}
}
