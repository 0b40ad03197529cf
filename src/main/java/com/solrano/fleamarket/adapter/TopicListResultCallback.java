/*
 * Handles a TopicSearchTask result for TopicListLoader. On success it creates or extends the
 * adapter and cancels the loader once the last page is in. It then updates the message badge,
 * restores list visibility and clears loading unless cancelled. Errors go to the error listener on
 * page one and to a toast otherwise.
 */
package com.solrano.fleamarket.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.DefaultAct;
import com.solrano.fleamarket.task.TopicSearchListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.ArrayList;
import java.util.List;

class TopicListResultCallback implements TopicSearchListener {
	final TopicListLoader owner;
	private final boolean silent;

	TopicListResultCallback(TopicListLoader topicListLoader,boolean silent) {
		this.owner = topicListLoader;
		this.silent= silent;
	}

	@Override
	public void onTopicSearchResult(TopicListPageBean bean) {

		// A missing topiclist becomes an empty list so the adapter never receives null.
		if (bean != null && bean.topiclist == null) {
			bean.topiclist = new ArrayList<TopicBean>();
		}
		if (bean != null && bean.errortype <= 0) {
			/** 贴子清单 */
			List<TopicBean> topics = bean.topiclist;
			if (topics == null) {
				topics = new ArrayList<TopicBean>();
			}

			// The first result after a reset creates the adapter, passing sortType as listFlag and
			// tabType as listMode; later pages append and redraw.
			if(this.owner.topicAdapter==null) {
				this.owner.topicAdapter = new MyTopicAdapter(
						this.owner.context, 
						this.owner.listView, 
						this.owner.executor,
						this.owner.sortType,
						this.owner.tabType);
				this.owner.topicAdapter.setTopics(topics);
				this.owner.listView.setAdapter(this.owner.topicAdapter);
			}else{
				this.owner.topicAdapter.appendTopics(topics);					
				this.owner.topicAdapter.refresh();
			}
			
			/**
			 * 搜索到最后一页了
			 */								
			int maxPage = (int) Math
					.ceil((double)bean.total / this.owner.pageSize);
			boolean reachFinalPage = this.owner.page >= maxPage;

			if (reachFinalPage){
				this.owner.cancel();
			}

		}
		/** 未提示消息数量 */
		if (bean != null)
			Log.v("TopicList","新消息数量"+bean.msgcount+",红色图标控件"+this.owner.badgeView);
		// The badge changes only when it exists and msgcount is positive. It shows the count only
		// when forumId equals the current user id and is hidden otherwise; with msgcount 0 it is
		// left as it was.
		if (bean != null && this.owner.badgeView != null
				&& bean.msgcount > 0) {
			if(this.owner.forumId == AppConfig.userId)
			{
				this.owner.badgeView.setVisibility(View.VISIBLE);
				if (this.owner.badgeView instanceof TextView)
				{
					((TextView) this.owner.badgeView).setText(new StringBuilder().append(bean.msgcount).toString());
					DefaultAct.onTabIndexChanged(bean.msgcount);
				}
			}
			else
			{
				this.owner.badgeView.setVisibility(View.GONE);
			}
		}
		this.owner.refreshView.setVisibility(View.VISIBLE);

		this.owner.listView.setVisibility(View.VISIBLE);
															
		// After the last page, loading stays true, which blocks loadTopics until reset; a null or
		// error result still clears it.
		if (!this.owner.cancelled) {
			this.owner.loading = false;
		}
		if(!silent)
			this.owner.hideLoading();

		// Errors on page one go to the error listener when one is set; other pages, or a missing
		// listener, get a toast.
		if (bean != null && bean.errortype > 0) {
			if(this.owner.page==1 && this.owner.errorListener != null) {
				//显示错误提示
				this.owner.showError(bean.msg);	
			} else {
				ToastUtil.showToast(this.owner.context,bean.msg);
			}
		}
		if(!silent)
			CommonUtils.hideView(this.owner.listView, this.owner.loadingView);
	}
}
