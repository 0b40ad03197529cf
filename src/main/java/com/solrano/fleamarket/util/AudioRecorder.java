/*
 * Records microphone audio to AMR files in a record folder under the storage path from
 * CommonUtils, through one shared instance. startRecording builds a fresh MediaRecorder for each
 * take and names the file after the start time in milliseconds. stopRecording releases the
 * recorder and stamps the stop time, which getDuration subtracts. reset clears the path, after
 * which getFileLength returns 0 and deleteFile does nothing.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.solrano.lexunlottery.util.CommonUtils;

import java.io.File;

public class AudioRecorder
{

	MediaRecorder recorder;
	String outputFile = null;
	private long startTime = 0;
	private long stopTime = 0;

	public final int stateRecording = 1;
	public final int stateStopped = 2;
	private Context context = null;
	public String recordDir = "";

	private int state = 0;

	private AudioRecorder( Context context )
	{
		this.context = context;
		recordDir = CommonUtils.getStoragePath(this.context) + File.separator + "lexunfleamarket" + File.separator
				+ "record";
		ensureDir();
	}

	private static AudioRecorder instance = null;

	/**
	 * Keeps the Context of the first call; contexts passed on later calls are ignored.
	 */
	public static AudioRecorder getInstance( Context context )
	{
		if( instance == null )
			instance = new AudioRecorder(context);

		return instance;
	}

	public void ensureDir()
	{
		File f = new File(recordDir);
		if( f != null && !f.exists() )
		{
			f.mkdirs();
		}
	}

	public void startRecording()
	{
		try
		{
			ensureDir();
			
			startTime = System.currentTimeMillis();
			// Example: a start time of 12345 ms gives record/12345.amr.
			outputFile = recordDir + File.separator + (startTime) + ".amr";
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			recorder.setOutputFile(outputFile);
			recorder.prepare();
			// stopTime is cleared after prepare, so a take in progress reports a duration of 0
			// until stopRecording sets stopTime.
			stopTime = 0;
			recorder.start();

			this.state = stateRecording;

		}
		catch( Exception e )
		{
			// By this point startTime and outputFile already hold the new values. stopTime keeps
			// its older value, which is below startTime, so getDuration returns 0 after a failed
			// start.
			Log.e("reording", "prepare() failed");
			if( recorder != null )
			{
				recorder.release();
				recorder = null;
			}
			this.state = stateStopped;
		}

	}

	public void reset()
	{
		this.stopRecording();
		startTime = 0;
		outputFile = "";
	}

	public void deleteFile()
	{
		if( outputFile != null )
		{
			File f = new File(outputFile);
			if( f != null && f.exists() )
			{
				f.delete();
			}
		}
	}

	public void stopRecording()
	{
		try
		{
			// Without an active recorder the call changes nothing, so repeated stops do not move
			// stopTime.
			if( recorder != null )
			{
				this.state = stateStopped;
				stopTime = System.currentTimeMillis();
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	public long getFileLength()
	{
		long length = 0;
		if( outputFile != null )
		{
			File f = new File(outputFile);
			if( f != null && f.exists() )
			{
				length = f.length();
			}
		}
		return length;
	}

	public String getFilePath()
	{
		return this.outputFile;
	}

	public long getDuration()
	{
		// Example: a start of 1000 and a stop of 4500 give 3500 ms; a stop of 0, or a stop not
		// after the start, gives 0.
		return stopTime > startTime && stopTime > 0 ? stopTime - startTime : 0;
	}
}
