/*
 * Media player completion listener that stops a voice playback frame animation and resets its
 * image to a fixed voice frame.
 */
package com.solrano.fleamarket.util;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.solrano.fleamarket.R;

class VoicePlaybackListener implements MediaPlayer.OnCompletionListener {
    private final ImageView imageView;
    private final AnimationDrawable frameAnimation;

    final AudioPlayClickListener owner;

    VoicePlaybackListener(AudioPlayClickListener owner, AnimationDrawable frameAnimation, ImageView imageView) {
        this.owner = owner;
        this.frameAnimation = frameAnimation;
        this.imageView = imageView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The animation is stopped first, and then the fixed frame is set as the image, so the
        // view does not stay on whatever frame was showing when playback ended.
        frameAnimation.stop();
        this.imageView.setImageResource(R.drawable.flea_market_ico_voice_frame3);

    }
}
