/*
 * Handles the server answer to a posted comment on TradeDetailAct. On success (rlyid above 0) it
 * clears the input and builds a local RlyBean from the sent text and the AppConfig profile. It
 * then adds that reply as a new floor at the top of the list and raises the counters. Any positive
 * errortype shows the server message.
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

class ReplyResultCallback implements WriteReplyCallback {
	final TradeDetailAct activity;
	/**
	 * The submitted text, kept so the new reply can be shown locally without reloading the list
	 * from the server.
	 */
	private final String content;
	ReplyResultCallback(TradeDetailAct activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onResult(WriteRlyPageBean writeRlyPageBean) {
		//隐藏Progress，显示服务端返回信息
		ToastUtil.dismissProgress();
		if(writeRlyPageBean != null && writeRlyPageBean.rlyid > 0){
			//清空输入框
			activity.messageEdit.setText("");
			//隐藏未读讯息内容
			activity.emptyView.setVisibility(View.GONE);
			ToastUtil.showToast(activity.context, writeRlyPageBean.msg);
			LotteryReporter.report(CommonUtils.getSid(activity.activity),
					3,String.valueOf(AppConfig.userId));
			
			RlyBean newRly = new RlyBean();
			//发布时间
			newRly.rlydate = System.currentTimeMillis();
			//昵称
			newRly.nick = AppConfig.nick;
			//头像URL
			newRly.headimg = AppConfig.avatar;
            //话题id
            newRly.topicid = activity.topicId;
			//跟贴id
			newRly.rid=writeRlyPageBean.rlyid;
			//IP地址
			newRly.ip = "8.5.2.7";
			
			PartContentBean part = new PartContentBean();
			part.parttype=1;
			part.msg=content;
			part.height=0;
			part.width=0;
			part.size=0;
			part.img="";
			newRly.contentlist=FaceUtils.parseFaces(content);
				
				// Any pending activity.rlyList entries are copied ahead of the new reply into the
				// same floor. The field is then cleared so the next reply does not reuse them.
				List<RlyBean> rlyList = new ArrayList<RlyBean>();
				if(activity.rlyList!=null&&activity.rlyList.size()>0)
				{
					for(RlyBean item : activity.rlyList)
					{
						rlyList.add(item);
					}
				}
				activity.rlyList=null;
				rlyList.add(newRly);
				RlyFloorBean newFloor = new RlyFloorBean();
				newFloor.floor = rlyList;
				// Index 0 puts the new floor first in the adapter.
				activity.replyAdapter.addFloor(newFloor, 0);
				
				activity.floorCount++;
				
				// floorCount and replyCount are raised separately. The label and the adapter use
				// replyCount: for example, 4 becomes 5 and the label reads 全部留言(5).
				activity.replyCount++;
				//显示回复帖数控件
				activity.replyCountLine.setVisibility(View.VISIBLE);
				activity.replyCountText.setVisibility(View.VISIBLE);
				activity.replyCountText.setText("全部留言("+activity.replyCount+")");
				activity.replyAdapter.setFloorCount(activity.replyCount);
				//重新设置一次适配器
				activity.replyListView.setAdapter(activity.replyAdapter);
			
		}
		
		// Checked apart from the success branch, so a response with both rlyid > 0 and errortype >
		// 0 shows its message twice.
		if(writeRlyPageBean != null && writeRlyPageBean.errortype > 0){
			ToastUtil.showToast(activity.context, writeRlyPageBean.msg);
		}
	}

}
