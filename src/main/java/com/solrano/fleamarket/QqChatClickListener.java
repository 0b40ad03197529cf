/*
 * Opens a QQ temporary chat with the number fixed at construction, using a view intent on the chat
 * URI. When no installed app can handle that intent, it shows a no-QQ toast instead.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.util.ToastUtil;

/**
 * QQ临时会话
 */
class QqChatClickListener implements View.OnClickListener {

	final TradeDetailAct activity;

	/** QQ号码 */
	private final String qqNumber;

	/**
	 * 临时会话
	 */
	QqChatClickListener(TradeDetailAct activity, String uin) {
		this.activity = activity;
		this.qqNumber = uin;
	}

	@Override
	public void onClick(View arg0) {

		try {
			String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
			// Checking first avoids the ActivityNotFoundException that startActivity throws when
			// no app matches the URI.
			if (NetworkUtil.isIntentAvailable(activity.context, intent)) {
				activity.startActivity(intent);
			} else {
				ToastUtil.showToast(activity.context,"没有QQ应用");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
