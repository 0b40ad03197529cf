/*
 * Receives one page of topic replies and appends it to ReplyActivity's floor list. The adapter is
 * refreshed and the page counter advanced only when a list arrived; a list-less result means no
 * more replies. The footer is hidden in every case, even for a null result.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.solrano.fleamarket.task.TopicReplyListListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;

class ReplyListCallback implements TopicReplyListListener
{
	private final boolean loadMore;
	final ReplyActivity activity;

	ReplyListCallback(ReplyActivity act, boolean isLoadMore)
	{
		activity = act;
		loadMore = isLoadMore;
	}

	@Override
	public void onReplyListResult(TopicRlyListPageBean result)
	{
		if (result != null && result.rlylist != null)
		{
			activity.floorList.addAll(result.rlylist);
			activity.adapter.notifyDataSetChanged();

			Log.v("ReplyActivity", "replylist: " + activity.floorList.size()
				+ "=========result.rlylist:  " + result.rlylist.size());
			// Only a first load dismisses the progress indicator; load-more pages leave it alone.
			if (!loadMore)
			{
				ToastUtil.dismissProgress();
			}
			// Advanced only after a page arrived, so a failed request asks for the same page next
			// time.
			activity.page = activity.page + 1;
		}
		
		// 没有更多回复了
		if (result != null && result.rlylist == null)
		{
			ToastUtil.showToast(activity.activity, "没有更多回复了！");
			
		}		
		
		// 加载完成之后隐藏尾部View
		CommonUtils.hideView(activity.listView, activity.footerLayout);
	}

}
