/*
 * Wraps a speech recognizer dialog. The constructor creates the dialog with an InitCallback and
 * registers this object for its results. Each onResult parses one JSON chunk into SpeechResultBean
 * and appends the first candidate word of every segment to resultBuffer. When a chunk is marked
 * last, the whole text goes to resultCallback and the buffer is emptied. Errors empty the buffer
 * and show the error text instead.
 */
package com.solrano.message.ex.speech;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtil;

public class SpeechRecognizerHelper implements RecognizerDialogListener {
	
	String tag = "IatHelper";
	
	Context context;
	/**
	 * 语音识别对话框
	 */
	private RecognizerDialog dialog;
	private String appId;
	private ResultCallback resultCallback;

	/**
	 * Created during field initialization, before the constructor assigns context; InitCallback
	 * reads helper.context only when onInit fires.
	 */
	private InitListener initListener = new InitCallback(this);
	private SharedPreferences prefs;

	/**
	 * Collects text across onResult calls and is emptied after the last chunk or an error.
	 */
	private StringBuilder resultBuffer = new StringBuilder();

	public SpeechRecognizerHelper(Context context) {
		this.context = context;
		// 设置你申请的应用appid
		appId = "appid=" + "YOUR_APP_ID";
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		dialog = new RecognizerDialog(context, initListener);
		dialog.setListener(this);
	}

	public void show() {
		dialog.show();
	}

	public void setResultCallback(ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	@Override
	public void onError(SpeechError err) {
		resultBuffer.delete(0, resultBuffer.length());
		ToastUtil.show(context, err.getPlainDescription(true));
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		try {
			SpeechResultBean bean = new Gson().fromJson(results.getResultString(), SpeechResultBean.class);
			// A parse failure or a segment without candidates is logged, and that chunk adds
			// nothing, but the isLast step below still runs. For example, chunk "good" followed by
			// chunk "day" with isLast true delivers "goodday".
			for (int i = 0; i < bean.words.size(); i++) {
				// 转写结果词，默认使用第一个结果
				resultBuffer.append(bean.words.get(i).words.get(0).word);
			}
		} catch (Exception ex) {
			DebugLog.log(ex);
		}
		if (isLast) {
			if (resultCallback != null) {
				resultCallback.onText(resultBuffer.toString());
			}
			resultBuffer.delete(0, resultBuffer.length());
		}
	}
}
