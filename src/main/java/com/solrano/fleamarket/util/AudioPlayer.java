/*
 * Plays one audio file at a time through a single shared MediaPlayer obtained with getInstance.
 * play reuses that player by resetting it, preparing the new source asynchronously and starting it
 * from the prepared callback. stop ends playback and fires the stored completion listener by hand.
 */
package com.solrano.fleamarket.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

public class AudioPlayer
{

	private MediaPlayer player = null;
	private MediaPlayer.OnCompletionListener completionListener = null;

	private static AudioPlayer instance = null;

	private AudioPlayer()
	{
		player = new MediaPlayer();
		
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	/**
	 * The instance is created lazily on the first call, with no locking, so calls are expected
	 * from one thread.
	 */
	public static AudioPlayer getInstance()
	{
		if( instance == null )
			instance = new AudioPlayer();

		return instance;
	}

	public void setOnCompletionListener( MediaPlayer.OnCompletionListener listener )
	{
		this.completionListener = listener;
	}

	public void play( String filePath )
	{
		try
		{

			// An empty or null path leaves any current playback untouched.
			if( !TextUtils.isEmpty(filePath) )
			{

				player.reset();
				player.setDataSource(filePath);
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
				{
					@Override
					public void onPrepared( MediaPlayer mp )
					{
						mp.start();
					}
				});
				player.prepareAsync();

				// The listener is attached only after prepareAsync; if none is stored, the player
				// keeps whatever listener it already had.
				if( completionListener != null )
				{
					player.setOnCompletionListener(completionListener);
				}
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	public void stop()
	{
		try
		{
			if( completionListener != null )
			{
				// The listener is invoked directly so callers get the same callback as at a
				// natural end. It is then cleared, so a later play needs setOnCompletionListener
				// again.
				completionListener.onCompletion(player);
				completionListener = null;
			}
			player.reset();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
}
