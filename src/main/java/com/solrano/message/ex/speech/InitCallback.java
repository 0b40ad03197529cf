/*
 * Reports the recognizer start-up result: it logs the init code under the helper's tag and shows a
 * toast with any non-zero code.
 */
package com.solrano.message.ex.speech;

import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.solrano.common.util.ToastUtil;

class InitCallback implements InitListener {
	
	final SpeechRecognizerHelper helper;
	
	InitCallback(final SpeechRecognizerHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onInit(int code) {
		Log.d(helper.tag, "SpeechRecognizer init() code = " + code);
		if (code != 0) {
			ToastUtil.show(helper.context, "初始化失败，错误码：" + code);
		}
	}

};
