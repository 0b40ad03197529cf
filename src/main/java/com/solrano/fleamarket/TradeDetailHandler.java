/*
 * Main-thread handler for the detail screen's reward flow. Message 1 with a page index starts
 * FetchTopicRunnable on a new thread. That thread posts back message 2 with the same index on
 * success, or message 3 with an error text. Message 2 adds a reward entry, and message 3 shows the
 * text as a toast. Only positive indexes are acted on, and cast failures are printed and ignored.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrano.sendtopic.view.ToastUtil;

class TradeDetailHandler extends Handler {

	final TradeDetailAct activity;

	TradeDetailHandler(TradeDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.e("", "handler msg.what：" + msg.what);

		switch (msg.what) {
		case 1:
			try {
				int pageIndex = (Integer) msg.obj;
				if (pageIndex > 0) {
					// The network call runs on a new thread; only its result message comes back to
					// this handler.
					new Thread(new FetchTopicRunnable(this, pageIndex)).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 2:
			try {
				int pageIndex = (Integer) msg.obj;
				if (pageIndex > 0) {
					// 增加记录
					activity.addRewardEntry(pageIndex);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 3:

			try {
				String error = (String) msg.obj;
				ToastUtil.showToast(activity.context, error);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
