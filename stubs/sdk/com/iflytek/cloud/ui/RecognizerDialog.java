// Stand-in for the iFlytek MSC RecognizerDialog. There is no speech engine here: the dialog shows its
// prompt with "说完了" and "取消" buttons, and its listener gets a result only when a result JSON is handed
// to it through putResult(json, isLast) (the JSON of the recognizer: sn, ls, bg, ed, ws[].cw[].w). Ending
// the dialog with "说完了" before any result was handed in reports the no-speech error.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog extends Dialog {

	private static final int ERROR_NO_SPEECH = 10118;

	private RecognizerDialogListener listener;
	private boolean gotResult;

	public RecognizerDialog(Context context, final InitListener initListener) {
		super(context);
		setTitle("语音识别");
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		TextView prompt = new TextView(context);
		prompt.setText("请说话…");
		prompt.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		prompt.setTextSize(18);
		prompt.setGravity(Gravity.CENTER);
		root.addView(prompt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button done = new Button(context);
		done.setText("说完了");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishSpeaking();
			}
		});
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(done, half);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		if (initListener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(0);
				}
			});
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		gotResult = false;
		super.show();
	}

	/** Hands one result chunk to the listener; the last one closes the dialog. */
	public void putResult(String resultJson, boolean isLast) {
		gotResult = true;
		if (listener != null) {
			listener.onResult(new RecognizerResult(resultJson), isLast);
		}
		if (isLast && isShowing()) {
			dismiss();
		}
	}

	private void finishSpeaking() {
		if (!gotResult && listener != null) {
			listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
		}
		dismiss();
	}
}
