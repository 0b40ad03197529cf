/*
 * Rotates the bonus broadcast ticker: each message advances a shared index into the activity's
 * broadcast list, builds one HTML line for that entry and cross-fades two text views, then queues
 * the next tick on activity.handler after scrollInterval.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.solrano.sjgslib.bean.BonusBrodcastBean;

// 轮播下一条红包播报
class BonusBroadcastHandler extends Handler {
	final BonusMainAct activity;

	BonusBroadcastHandler(BonusMainAct bonusMainAct) {
		activity = bonusMainAct;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.brodcastList.size() != 0) {
			// The index wraps to 0 past the end, e.g. with size 3 the index goes from 2 to 3 and
			// then back to 0.
			activity.currentIndex += 1;
			if (activity.currentIndex >= activity.brodcastList.size()) {
				activity.currentIndex = 0;
			}
			BonusBrodcastBean item = (BonusBrodcastBean) activity.brodcastList
					.get(activity.currentIndex);
			if (item != null) {
				if (TextUtils.isEmpty(item.nick)) {
					// Writes the user id into the bean itself, so later rounds reuse it as the
					// nick.
					item.nick = String.valueOf(item.userid);
				}
				String typeText = item.type == 1 ? "打开红包获得" : "送出红包获得";
				String newText = "<font color='#fff100'>" + item.nick + "</font>"
						+ typeText + "<font color='#fff100'>" + item.nums
						+ "</font>乐币";
				// Reveals the broadcast layout the first time an entry is shown.
				if (activity.brodcastLayout.getVisibility() == View.INVISIBLE) {
					activity.brodcastLayout.setVisibility(View.VISIBLE);
				}
				// 第1个文本view
				if (activity.brodcastText0.getVisibility() == View.INVISIBLE) {
					// A hidden view takes the new text and fades in, while a visible one fades
					// out, so when one of the pair is visible the two swap each round.
					activity.brodcastText0.setText(Html.fromHtml(newText));
					activity.brodcastText0.startAnimation(activity.showAnim);
					activity.brodcastText0.setVisibility(View.VISIBLE);
				} else {
					activity.brodcastText0.startAnimation(activity.hideAnim);
					activity.brodcastText0.setVisibility(View.INVISIBLE);
				}
				// 第2个文本view
				if (activity.brodcastText1.getVisibility() == View.INVISIBLE) {
					activity.brodcastText1.setText(Html.fromHtml(newText));
					activity.brodcastText1.startAnimation(activity.showAnim);
					activity.brodcastText1.setVisibility(View.VISIBLE);
				} else {
					activity.brodcastText1.startAnimation(activity.hideAnim);
					activity.brodcastText1.setVisibility(View.INVISIBLE);
				}
				// The next tick is queued only here, so an empty list or a null entry ends the
				// rotation.
				activity.handler.sendEmptyMessageDelayed(0,
						activity.scrollInterval);
			}
		}
	}
}
