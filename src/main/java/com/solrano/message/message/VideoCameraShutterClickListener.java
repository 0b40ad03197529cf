/*
 * Forwards the click to the shutter button so that its own click handling runs, then sets the
 * shutter's image to the post_ico_take_video_foc drawable.
 */
package com.solrano.message.message;

import android.view.View;

import com.solrano.common.resource.DrawableRes;

class VideoCameraShutterClickListener implements View.OnClickListener {
	final VideoCamera camera;

	VideoCameraShutterClickListener(final VideoCamera camera) {
		super();
		this.camera = camera;
	}

	public void onClick(final View v) {
		camera.shutterButton.performClick();
		camera.shutterButton.setImageResource(DrawableRes.post_ico_take_video_foc);
	}
}
