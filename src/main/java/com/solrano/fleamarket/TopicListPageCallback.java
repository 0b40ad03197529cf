/*
 * Applies a fetched topic page to TopicsListAct. It shows a network or server error, or builds or
 * extends the MultiImageTopicAdapter, caching page 1 and dropping the footer at the last page.
 * Afterwards it clears loading unless noMoreData is set, and hides the loading view unless quiet.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.fleamarket.task.TopicSearchListener;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.ObjectCache;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

class TopicListPageCallback implements TopicSearchListener {
	final TopicsListAct activity;
	/**
	 * When true, the hideLoading call at the end is skipped.
	 */
	private final boolean quiet;
	TopicListPageCallback(TopicsListAct activity, boolean quiet) {
		this.activity = activity;
		this.quiet = quiet;
	}

	@Override
	public void onTopicSearchResult(TopicListPageBean topicPageBean) {
		// The no-network screen shows only when nothing arrived and no earlier pageBean is held.
		if (topicPageBean==null && activity.pageBean==null) {
			activity.showErrorById(R.string.public_text_no_network);
			activity.title = "网络错误";
			if (activity.searchMode && activity.locationText!=null) {
				activity.locationText.setText(activity.title);
			}
		}
		// Server error, handled only while pageBean is null: page 1 hides the list and shows the
		// message in its place, later pages only toast.
		if(topicPageBean!=null && topicPageBean.errortype>0){
			if(activity.pageBean==null){
				if(activity.page==1){
					activity.listView.setVisibility(View.GONE);
					activity.showErrorText(topicPageBean.msg);
					activity.title = "网络异常";
					if (activity.searchMode && activity.locationText!=null) {
						activity.locationText.setText(activity.title);
					}
				}else{
					ToastUtil.showToast(activity.context, topicPageBean.msg);
				}
			}
		}else{
			if(topicPageBean!=null && topicPageBean.topiclist!=null){
				List<TopicBean> topicList = topicPageBean.topiclist;
				if(activity.page==1){
					//写缓存
					ObjectCache.getInstance().writeCache(activity.activity, ForumConfig.getForumId(activity.activity), "chat_forum", topicPageBean);
				}
				// A held pageBean forces a new adapter, so these topics replace the old content
				// instead of being appended.
				if(activity.pageBean!=null){
					activity.adapter = null;
					activity.pageBean = null;
				}
				if(activity.adapter==null){
					activity.adapter = new MultiImageTopicAdapter(activity.context, activity.listView);
					activity.adapter.setTopics(topicList);
					activity.listView.setAdapter(activity.adapter);
				}else{
					activity.adapter.addTopics(topicList);
					activity.adapter.refresh();
				}
				activity.adapter.setDateMode(1);
				// Last-page check: total 45 with pageSize 20 gives ceil(2.25) = 3, so the footer
				// is removed once page reaches 3.
				if(activity.page>=Math.ceil((double)topicPageBean.total/activity.pageSize)){
					activity.removeFooter();
				}
				
				activity.listView.setVisibility(View.VISIBLE);
				
				DefaultAct.onTabIndexChanged(topicPageBean.msgcount);
			}
		}
		// While noMoreData is set, loading keeps its value, and the scroll listener only requests
		// pages when loading is false.
		if(!activity.noMoreData){
			activity.loading = false;
		}
		if (!quiet) {
			activity.hideLoading();
		}
		// Runs after every result, whether it was data, an error or null.
		CommonUtils.hideView(activity.listView,activity.footerView);
	}

}
