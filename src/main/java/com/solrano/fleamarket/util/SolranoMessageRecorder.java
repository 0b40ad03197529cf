/*
 * Records microphone audio to AMR-NB files in a record folder under the app storage path, one
 * process-wide instance returned by getInstance. startRecord names each file after its start time
 * in milliseconds, replaces any earlier MediaRecorder and sets state to RECORDING; stopRecord
 * releases the recorder, notes the end time and sets RECORDINGSTOP. Duration and file size are
 * read afterwards from the two timestamps and the file, so the expected order is startRecord,
 * stopRecord, then the getters, with delete or reset to discard.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.solrano.lexunlottery.util.CommonUtils;

import java.io.File;

public class SolranoMessageRecorder {

	MediaRecorder mRecorder;
	String filename = null;
	/**
	 * Created on the first getInstance call; the context passed then is the one kept for the
	 * storage path.
	 */
	private static SolranoMessageRecorder _instance = null;
	private long lBeginTime = 0;
	private long lEndTime = 0;
	/**
	 * state takes 0 when idle or after a failed start, otherwise one of these two values.
	 */
	public final int RECORDING = 1;// 录音中
	public final int RECORDINGSTOP = 2;//录音完毕，准备上传

	private Context mContext = null;
	public String mRecordPath = "";// 录音储存路径

	private SolranoMessageRecorder(Context context) {
		mContext = context;
		mRecordPath = CommonUtils.getStoragePath(mContext) + File.separator
				+ "lexunfleamarket" + File.separator + "record";
		init();
	}
	

	
	private int state = 0;//录音状态
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public static SolranoMessageRecorder getInstance(Context context) {
		if (_instance == null) {
			_instance = new SolranoMessageRecorder(context);
		}
		return _instance;
	}

	public void init() {
		File dirfile = new File(mRecordPath);
		if (dirfile != null && dirfile.exists() == false) {
			dirfile.mkdirs();
		}
	}

	public void startRecord() {
		try {
			// Called again so the folder is recreated if it was removed after construction.
			init();
			lBeginTime = System.currentTimeMillis();
			// A start at 1700000000000 ms gives a file named 1700000000000.amr inside mRecordPath.
			filename = mRecordPath + File.separator + lBeginTime + ".amr";
			if (mRecorder != null) {
				mRecorder.release();
			}
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			mRecorder.setOutputFile(filename);
			mRecorder.prepare();
			// Clearing the end time makes getRecorderTime return 0 while recording is in progress.
			lEndTime = 0;
			mRecorder.start();
			// Reached only if start succeeded; on an exception state is cleared to 0.
			state = RECORDING;
		} catch (Exception e) {
			Log.e("reording", "prepare() failed");
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			state = 0;
		}

	}
	
	/**
	 * 重置
	 */
	public void reset(){
		stopRecord();
		lBeginTime = 0;
		filename="";
	}
	
	public void delete(){
		if(filename != null){
			File file = new File(filename);
			if(file != null && file.exists()){
				file.delete();
			}
		}
	}

	public void stopRecord() {
		try {
			if (mRecorder != null) {
				// state and lEndTime change only when a recorder exists, so calling this without a
				// prior start leaves both untouched.
				state = RECORDINGSTOP;
				lEndTime = System.currentTimeMillis();
				// The recorder is reset and then released, and the field is cleared so the next
				// startRecord builds a new one.
				mRecorder.reset(); // reset userRecorder
				mRecorder.release(); // now the object cannot be reused
				mRecorder = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 返回录音大小
	 * @return
	 */
	public long getRecorderSize() {
		long ret = 0;
		if (filename != null) {
			File file = new File(filename);
			if (file != null && file.exists()) {
				ret = file.length();
			}
		}
		return ret;
	}

	/**
	 * 返回录音本地路径
	 * @return
	 */
	public String getLocalPath() {
		return filename;
	}

	/**
	 * 返回录音时间
	 * @return
	 */
	public long getRecorderTime() {
		long ret = 0;
		// With lBeginTime 1000 and lEndTime 4500 the result is 3500 ms; an end time of 0, or one
		// not after the start, yields 0.
		if (lEndTime > lBeginTime && lEndTime > 0) {
			ret = lEndTime - lBeginTime;
		}
		return ret;

	}

}
