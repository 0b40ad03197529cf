/*
 * Send button on the write screen. Empty text shows a prompt and keeps the screen open. Otherwise
 * the text goes back as the sendmessage extra on the launch intent with result code 103, and the
 * keyboard is hidden before the screen finishes.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.lexungallery.util.GalleryToast;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 精品客/发帖/"发送"按钮
 * 
 */
class WriteTopicSendListener implements OnClickListener {

	final WriteTopicAct activity;
	
	WriteTopicSendListener(WriteTopicAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 发送评论
		String content = activity.contentEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			GalleryToast.showText(activity.activity, "请输入回复内容");
			return;
		}
		Intent data = activity.getIntent();
		data.putExtra("sendmessage", content);
		activity.setResult(103, data);
		CommonUtils.hideSoftInput(activity.activity);
		activity.finish();
	}

}
