/*
 * Handles the album choice of the photo picker dialog. It closes the dialog and clears the owner's
 * reference to it, then opens the photo list; onActivityResult handles that result under request
 * code 9.
 */
package com.solrano.sendtopic.post;

import android.content.Intent;
import android.view.View;

import com.solrano.sendtopic.PhotoListAct;

class AlbumOptionListener implements View.OnClickListener {

	final CompositeFragment owner;
	
	AlbumOptionListener(CompositeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.photoDialog != null) {
			owner.photoDialog.dismiss();
			owner.photoDialog = null;
		}
		Intent intent = new Intent(owner.activity, PhotoListAct.class);
				owner.startActivityForResult(intent,9);
	}
}
