package com.solrano.fleamarket.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solrano.fleamarket.R;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * Posts the typed reply. Empty input only shows a prompt.
 */
class SendReplyClickListener implements View.OnClickListener {
	@Override
	public void onClick(View arg0) {
		// Any exception here is only printed, and the click then does nothing further.
		try {
			String reply = owner.inputEditText.getText().toString();
			if (TextUtils.isEmpty(reply)){
				ToastUtil.showToast((Context) owner.activity, "请输入回复内容");
				return;
			}
			
			CommonUtils.hideSoftInput(owner.activity);
			// 2: face panel shown, 1: face panel hidden
			if (owner.panelState == 2) {
				// Closes the face panel before posting, keeping panelState, icon and grid in step.
				owner.moreButton.setImageResource(R.drawable.click_ico_comment_face);
				owner.picGrid.setVisibility(View.GONE);
				owner.panelState = 1;
			}

			owner.postReply(reply, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final ReplyPanel owner;

	SendReplyClickListener(ReplyPanel owner) {
		this.owner = owner;
	}
}
