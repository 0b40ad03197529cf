/*
 * Applies a user points result to an AskRewardFragment on the looper of the thread that constructs
 * it: message 5 carries the info object, which is stored on the fragment and shown as available
 * points and the maximum-reward tip.
 */
package com.solrano.sendtopic.post;

import android.os.Handler;
import android.os.Message;

import com.solrano.sjgslib.bean.MyInfoBean;

/** UI线程 */
public class AskInfoHandler extends Handler {

	final AskRewardFragment fragment;

	public AskInfoHandler(AskRewardFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Any exception here, such as an obj that is not a MyInfoBean or text views not yet bound,
		// is printed and swallowed so the looper keeps running.
		try {
			switch (msg.what) {
			case 5:
				fragment.info = (MyInfoBean) msg.obj;
				System.out.println("   maxcent:" + fragment.info.maxcent
						+ "   validcent:" + fragment.info.validcent + "   rank:"
						+ fragment.info.rank);
				fragment.havePointsText.setText("您有:" + fragment.info.validcent
						+ "分");
				String tips = "注意：奖励分不能超过" + fragment.info.maxcent + "分";
				fragment.tipsText.setText(tips);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
