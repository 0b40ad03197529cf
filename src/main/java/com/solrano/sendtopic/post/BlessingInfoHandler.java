/*
 * Handles message 5 for BlessingRewardFragment. It stores the user info, shows the available
 * points and fills a string-resource template: the first "||" becomes maxcent and the first "|-|"
 * becomes the rank-based reply limit. Unlike AskInfoHandler it has no try/catch, so an exception
 * here propagates out of handleMessage.
 */
package com.solrano.sendtopic.post;

import android.os.Handler;
import android.os.Message;

import com.solrano.sendtopic.PostStringRes;
import com.solrano.sjgslib.bean.MyInfoBean;

/** UI线程 */
public class BlessingInfoHandler extends Handler {

	final BlessingRewardFragment fragment;

	public BlessingInfoHandler(BlessingRewardFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 5:
			fragment.info = (MyInfoBean) msg.obj;
			System.out.println("   maxcent:" + fragment.info.maxcent
					+ "   validcent:" + fragment.info.validcent);
			fragment.availableText.setText("可用分:" + fragment.info.validcent + "分");

			String tips = "";
			int canNum = fragment.calcRewardLimit(fragment.info.rank);

			System.out.println("rank: " + fragment.info.rank + "   duan   "
					+ canNum);
			tips = fragment.getString(PostStringRes.tips_scorle_yy);
			// "\\|\\|" matches only two adjacent pipes, so "|-|" is left for the next call. For
			// example, maxcent 100 and rank 3 replace them with 100 and 6.
			tips = tips.replaceFirst("\\|\\|",
					new StringBuilder().append(fragment.info.maxcent)
							.toString());

			tips = tips.replaceFirst("\\|-\\|",
					new StringBuilder().append(canNum).toString());

			fragment.tipsText.setText(tips);
			break;
		default:
			break;
		}

	}
}
