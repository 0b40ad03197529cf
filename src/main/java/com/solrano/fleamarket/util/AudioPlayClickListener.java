package com.solrano.fleamarket.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solrano.lexunlottery.util.CommonUtils;

/**
 * Plays a voice clip on click and animates the play icon until playback completes.
 */
class AudioPlayClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		CommonUtils.maximizeVolume(context);
		
		// Stops any clip already playing, so only one plays. The shared player then gets this
		// click's completion listener.
		AudioPlayer.getInstance().stop();
		// Clearing the bitmap exposes the background, which must be an AnimationDrawable or the
		// cast fails.
		iconView.setImageBitmap(null);
		AnimationDrawable frameAnimation = (AnimationDrawable) iconView
				.getBackground();
		frameAnimation.start();
		AudioPlayer.getInstance().setOnCompletionListener(
				new VoicePlaybackListener(this, frameAnimation, iconView));
		AudioPlayer.getInstance().play(audioUrl);
		Log.v("amr", "开始播放录音：" + audioUrl);
	}

	private final Context context;
	private final ImageView iconView;
	private final String audioUrl;

	AudioPlayClickListener(Context context, ImageView iconView,
			String audioUrl) {
		super();
		this.context = context;
		this.iconView = iconView;
		this.audioUrl = audioUrl;
	}

}
