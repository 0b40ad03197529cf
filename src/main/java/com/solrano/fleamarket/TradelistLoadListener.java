/*
 * Applies one page of topics to TradelistAct through the activity's shared fields. An error with
 * no page shown yet gives an error view on page 1 and a toast on later pages. A non-empty list
 * either builds a fresh adapter or appends to the existing one, and page 1 is also cached. Every
 * call then clears loading unless refreshing is set, hides the spinner unless silent, hides the
 * footer and resets the static flags isListShown and noNetwork.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;
import com.solrano.fleamarket.task.TopicSearchListener;
import com.solrano.fleamarket.util.ForumConfig;
import com.solrano.fleamarket.util.ObjectCache;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.lexunlottery.util.CommonUtils;

import java.util.List;

class TradelistLoadListener implements TopicSearchListener {

	final TradelistAct activity;
	
	/**
	 * 如果是后台请求, 这里不显示等待进度条
	 */
	private final boolean silent;
	
	TradelistLoadListener(TradelistAct activity, boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}
	
	@Override
	public void onTopicSearchResult(TopicListPageBean dataBean) {

		System.out.println("-------TradelistTask----onOver--thread-"
				+ Thread.currentThread().getName() + "--id-"
				+ Thread.currentThread().getId());

		// This check does not exclude the branches below, but they all need a non-null dataBean,
		// so a null result only shows the no-network error and title.
		if (activity.topicPage == null && dataBean == null) {
			activity.showErrorById(R.string.public_text_no_network);
			activity.title = "网络错误";
			activity.showTitle(activity.title);
		}

		if (dataBean != null && dataBean.errortype > 0
				&& activity.topicPage == null) {
			// 第一页出错
			if (activity.pageIndex == 1) {
				activity.innerListView.setVisibility(View.GONE);
				activity.showErrorText(dataBean.msg);
				activity.title = "网络异常";
				activity.showTitle(activity.title);

			} else {
				ToastUtil.showToast(activity.context, dataBean.msg);
			}
		} else if (dataBean != null && dataBean.topiclist != null
				&& dataBean.topiclist.size() > 0) {
			List<TopicBean> result = dataBean.topiclist;
			if (activity.pageIndex == 1) {
				ObjectCache.getInstance().writeCache(activity.activity, ForumConfig.getForumId(activity.activity), "mian_forum", dataBean);
			}
			// A non-null topicPage forces a rebuild: both fields are cleared so the next branch
			// creates a new adapter instead of appending.
			if (activity.topicPage != null) {
				activity.topicAdapter = null;
				activity.topicPage = null;
			}
			if (activity.topicAdapter == null) {
				// 列表还没有显示之前显示当前页数据, 同时显示城市
				if (TradelistAct.isListShown || activity.forumId > 0) {

					if (dataBean.forum != null
							&& !TextUtils.isEmpty(dataBean.forum.forumname)) {
						activity.showTitle(dataBean.forum.forumname);
						activity.forumId = dataBean.forum.forumid;
						BaseApplication.currentForumId = activity.forumId;
						// The city is saved only while noNetwork is false, and this method sets it
						// back to true at the end of every call.
						if (!TradelistAct.noNetwork) {
							Log.v(activity.logTag, "保存我的城市,当前城市是:"
									+ dataBean.forum.forumname);
							BaseApplication.setCityInfo(dataBean.forum.forumid,
									dataBean.forum.forumname,
									activity.province, activity.city,
									activity.district);
						}
					}
				}
				activity.topicAdapter = new MultiImageTopicAdapter(activity.context,
						activity.innerListView);
				activity.topicAdapter.setTopics(result);
				activity.topicAdapter
						.setDateMode(activity.orderBy);
				activity.innerListView.setAdapter(activity.topicAdapter);
			} else {
				activity.topicAdapter.addTopics(result);
				activity.topicAdapter.refresh();
			}
			// Last-page check. With total 45 and pageSize 20, the division gives 2.25 and ceil
			// gives 3, so page 3 or higher calls setRefreshing. The double cast keeps 2.25 from
			// being truncated to 2.
			if (activity.pageIndex >= Math.ceil((double) dataBean.total
					/ activity.pageSize)) {
				activity.setRefreshing();
			}
			activity.innerListView.setVisibility(View.VISIBLE);
			// 发出数字提醒
			DefaultAct.onTabIndexChanged(dataBean.msgcount);
			if (activity.pageIndex == 2 && result.size() > 0) {
				activity.refreshView.setVisibility(View.VISIBLE);
			}

			if (activity.pageIndex == 1 && result.size() > 0) {
				activity.refreshView.setVisibility(View.GONE);
			}
		}

		// While refreshing is set, loading stays true, so the scroll listener requests no further
		// pages.
		if (!activity.refreshing) {
			activity.loading = false;
		}
		if (!silent) {
			activity.hideLoading();
		}
		CommonUtils.hideView(activity.innerListView, activity.loadingFooter);

		// Both static flags are reset after each result, so they only affect the next response if
		// they are set again before it arrives.
		TradelistAct.isListShown = false;
		TradelistAct.noNetwork = true;
	}

}
