/*
 * Handles the result of posting a reply on the detail screen. On success, meaning rlyid above 0,
 * it clears the input and reports event 3. It then adds a locally built RlyBean with the current
 * user's nick, avatar and parsed text as a new floor at index 0 of the adapter. Finally it raises
 * the floor and reply counts and refreshes the count label. Any error type above 0 is shown as a
 * toast.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.task.WriteReplyCallback;
import com.solrano.fleamarket.util.FaceUtils;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.report.LotteryReporter;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言发送回调
 */
class ReplyPostCallback implements WriteReplyCallback {

	final TradeDetailAct activity;
	
	/** 输入框的文字 */
	private final String replyText;

	ReplyPostCallback(TradeDetailAct activity, String replyText) {
		this.activity = activity;
		this.replyText = replyText;
	}

	@Override
	public void onResult(WriteRlyPageBean pageBean) {

		// Dismissed before any branch, so a null or failed result still closes the progress
		// dialog.
		ToastUtil.dismissProgress();

		if (pageBean != null && pageBean.rlyid > 0) {
			activity.messageEdit.setText("");
			activity.emptyView.setVisibility(View.GONE);
			ToastUtil.showToast(activity.context, "回复成功");

			LotteryReporter.report(CommonUtils.getReportContext(activity.activity), 3, AppConfig.userId
					+ "");

			// 设置新增回复内容
			RlyBean rly = new RlyBean();
			// The new reply is filled locally from the typed text and the server-assigned id, so
			// it shows without reloading the list.
			rly.rlydate = System.currentTimeMillis();
			rly.nick = AppConfig.nick;
			rly.headimg = AppConfig.avatar;
			rly.topicid = activity.topicId;
			rly.rid = pageBean.rlyid;
			rly.ip = "203.0.113.7";
			PartContentBean pcb = new PartContentBean();
			pcb.parttype = 1;
			pcb.msg = replyText;
			pcb.height = 0;
			pcb.width = 0;
			pcb.size = 0;
			pcb.img = "";
			// The content shown is FaceUtils.parseFaces applied to the raw text.
			rly.contentlist = FaceUtils.parseFaces(replyText);

			// Pending entries in rlyList are merged into the same floor ahead of the new reply.
			// For example, two pending replies give a floor of three, with the new one last.
			List<RlyBean> temp = new ArrayList<RlyBean>();
			if (activity.rlyList != null && activity.rlyList.size() > 0) {
				for (RlyBean item : activity.rlyList) {
					temp.add(item);
				}
			}
			// Cleared so the merged entries are not added again by a later reply.
			activity.rlyList = null;
			temp.add(rly);

			RlyFloorBean floor = new RlyFloorBean();
			floor.floor = temp;
			activity.replyAdapter.addFloor(floor, 0);

			// Both counters grow by one; the label and the adapter use replyCount, so 4 becomes 5.
			activity.floorCount = activity.floorCount + 1;
			activity.replyCount = activity.replyCount + 1;
			activity.replyCountLine.setVisibility(View.VISIBLE);
			activity.replyCountText.setVisibility(View.VISIBLE);
			activity.replyCountText.setText("全部留言(" + activity.replyCount
					+ ")");
			activity.replyAdapter.setFloorCount(activity.replyCount);
			// Setting the adapter again makes the list view redraw with the added floor.
			activity.replyListView.setAdapter(activity.replyAdapter);
		}
		// This check is separate from the success branch, so a response with both a positive rlyid
		// and an error type shows both toasts.
		if (pageBean != null && pageBean.errortype > 0) {
			ToastUtil.showToast(activity.context, pageBean.msg);
		}
	}
}
