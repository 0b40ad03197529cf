/*
 * Applies one search result page to TopicListActivtiy's list, title and paging state. A null
 * result shows the no-network error. An error type above zero shows the message full-screen on
 * page 1 or as a toast later, and it does so whether or not earlier pages loaded. In search mode,
 * both failure cases also show the error title in locationText. Any other result builds or extends
 * a MultiImageTopicAdapter. Loading and footer cleanup then follow the same rules as the subject
 * list.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.fleamarket.task.TopicSearchListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

class TopicListLoadCallback implements
		TopicSearchListener {

	@Override
	public void onTopicSearchResult(TopicListPageBean bean) {
		if (bean == null) {
			activity.showErrorById(R.string.public_text_no_network);
			activity.title = "网络错误";
			if (activity.searchMode && activity.locationText != null) {
				activity.locationText.setText(activity.title);
			}
		}
		if (bean != null && bean.errortype > 0) {
			if (activity.page == 1) {
				activity.listView.setVisibility(View.GONE);
				activity.showErrorText(bean.msg);
				activity.title = "网络异常";
				if (activity.searchMode && activity.locationText != null) {
					activity.locationText.setText(activity.title);
				}
			} else {
				ToastUtil.showToast(activity.context, bean.msg);
			}
		} else if (bean != null) {
			final List<TopicBean> list = bean.topiclist;
			// The adapter is created once and kept, so page 1 builds it and each later page
			// appends to the rows already shown.
			if (activity.adapter == null) {
				activity.adapter = new MultiImageTopicAdapter(activity.context,
						activity.listView);
				activity.adapter.setTopics(list);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.addTopics(list);
				activity.adapter.refresh();
			}
			// With total 41 and pageSize 20, ceil(2.05) is 3, so the footer is removed once page
			// reaches 3, with no toast.
			if (activity.page >= Math.ceil((double) bean.total / activity.pageSize)) {
				activity.removeFooter();
			}
			activity.listView.setVisibility(View.VISIBLE);
			DefaultAct.onTabIndexChanged(bean.msgcount);
		}
		if (!activity.noMoreData) {
			activity.loading = false;
		}
		if (!refreshing) {
			activity.hideLoading();
		}
		CommonUtils.hideView(activity.listView, activity.footerView);
	}

	TopicListLoadCallback(TopicListActivtiy activtiy, boolean refreshing) {
		this.activity = activtiy;
		this.refreshing = refreshing;
	}

	private final TopicListActivtiy activity;
	private final boolean refreshing;

}
