/*
 * Submit handler for TradeDetailAct replies. It rejects empty input with a toast, hides the
 * keyboard, closes the face panel if open, then passes the text to sendReply.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;
import android.view.View;

import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;

class ReplySubmitClickListener implements View.OnClickListener {
	final TradeDetailAct activity;
	
	ReplySubmitClickListener(TradeDetailAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			String content = activity.messageEdit.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast(activity.activity, "请输入回复内容");
				return;
			}
			CommonUtils.hideSoftInput(activity.activity);
			// With currentPage at 2, faceGrid is hidden, the more-button icon goes back to the
			// face icon, and the state returns to page 1 before sending.
			if (activity.currentPage == 2) {
				activity.moreButton
						.setImageResource(R.drawable.click_ico_comment_face);
				activity.faceGrid.setVisibility(View.GONE);
				activity.currentPage = 1;
			}
			activity.sendReply(content, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
