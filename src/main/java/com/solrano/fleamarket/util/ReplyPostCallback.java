package com.solrano.fleamarket.util;

import android.content.Context;
import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.task.WriteReplyCallback;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the result of posting a reply. On success it builds the new reply locally and shows it
 * as its own floor, so the list updates without a reload.
 */
class ReplyPostCallback implements WriteReplyCallback {
	@Override
	public void onResult(WriteRlyPageBean result){
		ToastUtil.dismissProgress();
		
		// Success means a positive rlyid. A null result only dismisses the progress dialog.
		if (result != null && result.rlyid > 0) {
			owner.inputEditText.setText("");
        	owner.emptyView.setVisibility(View.GONE);
        	ToastUtil.showToast((Context) owner.activity, "回复成功");
        	RlyBean item = new RlyBean();
        	item.rlydate = System.currentTimeMillis();
        	item.nick = AppConfig.nick;
        	item.headimg = AppConfig.avatar;
        	item.topicid = owner.topic.topicid;
        	item.rid = result.rlyid;
        	item.userid = AppConfig.userId;
        	item.ip = "8.5.2.7";
        	PartContentBean contentBean = new PartContentBean();
        	contentBean.parttype = 1;
        	contentBean.msg = replyText;
        	contentBean.height = 0;
        	contentBean.width = 0;
        	contentBean.size = 0;
        	contentBean.img = "";
        	item.contentlist = FaceUtils.parseFaces(replyText);
        	List<RlyBean> rlyList = new ArrayList<RlyBean>();
        	owner.hasNewReply  = true;
        	rlyList.add(item);
        	RlyFloorBean floor = new RlyFloorBean();
        	floor.floor = rlyList;
        	// The floor goes in at adapter position 0, so the new reply shows first.
        	owner.replyAdapter.insertFloor(floor, 0);
			// replyFloors is the adapter's list, so insertFloor has already put the floor in it.
			owner.resultFloor = floor;
			
			owner.replyCount ++;
			// Advances pageNo by one each time local replies fill another two pages. With pageSize 10,
			// a replyCount of 20 adds 1.
			if (owner.replyCount >= owner.pageSize*2 && owner.replyCount % (owner.pageSize*2) == 0) {
				owner.pageNo = owner.pageNo + 1;
			}
			owner.commentCount = owner.commentCount + 1;
			owner.topic.rlycount = owner.topic.rlycount + 1;
			owner.commentCountText.setVisibility(View.VISIBLE);
			owner.commentCountLine.setVisibility(View.VISIBLE);
			owner.commentCountText.setText("全部评论(" + owner.commentCount + ")");
			owner.replyAdapter.setTopFloor(owner.commentCount);
        	owner.replyAdapter.notifyDataSetChanged();
        	
        	// Ready is set only after every counter and view reflects the new reply.
        	owner.ready = true;
    		owner.markReady();
		}
		// This is checked independently of rlyid, so a result that has both fields set shows the
		// success toast and then its msg.
		if (result != null && result.errortype > 0) {
			ToastUtil.showToast((Context) owner.activity, result.msg);
		}
	}
	final ReplyPanel owner;
	private final String replyText;
	
	ReplyPostCallback(ReplyPanel owner, String replyText) {
		this.owner = owner;
		this.replyText = replyText;
	}
}
