/*
 * Applies one loaded page to SubjectActivity's list view, error text and paging state. A topic
 * list builds or extends a SingleImageTopicAdapter. An error result is shown only while pageBean
 * is null: full-screen on page 1, as a toast on later pages. Every outcome then clears the loading
 * flag unless noMoreData is set, hides the loading view unless this was a pull refresh, and hides
 * the footer.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.adapter.SingleImageTopicAdapter;
import com.solrano.fleamarket.task.TopicListListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

class SubjectLoadCallback implements
		TopicListListener {

	@Override
	public void onTopicListResult(TopicListPageBean bean) {
		// The no-network error appears only when there is no earlier pageBean and the result
		// itself is null.
		if (activity.pageBean == null && bean == null) {
			activity.showErrorById(R.string.public_text_no_network);
			if (activity.titleText != null) {
				activity.titleText.setText(activity.title);
			}
		}
		if (bean != null && bean.errortype > 0) {
			if (activity.pageBean == null) {
				if (activity.page == 1) {
					activity.listView.setVisibility(View.GONE);
					activity.showErrorText(bean.msg);
					if (activity.titleText != null) {
						activity.titleText.setText(activity.title);
					}
				} else {
					ToastUtil.showToast(activity.context, bean.msg);
				}
			}

		} else if (bean != null && bean.topiclist != null) {
			final List<TopicBean> list = bean.topiclist;
			// A non-null pageBean discards both it and the adapter, so the next branch builds a
			// fresh adapter from this page instead of appending to it.
			if (activity.pageBean != null) {
				activity.adapter = null;
				activity.pageBean = null;
			}
			if (activity.adapter == null) {
				activity.adapter = new SingleImageTopicAdapter(
						activity.context, activity.listView);
				activity.adapter.setTopics(list);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.addTopics(list);
				activity.adapter.refresh();
			}
			activity.adapter.setDateMode(1);
			// With total 45 and pageSize 20, ceil(2.25) is 3, so page 3 or later shows the
			// last-page toast and removes the footer.
			if (activity.page >= Math.ceil((double) bean.total / activity.pageSize)) {
				ToastUtil.showToast(activity, "已经是最后一页了");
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

	SubjectLoadCallback(SubjectActivity activity, boolean refreshing) {
		this.activity = activity;
		this.refreshing = refreshing;
	}

	final SubjectActivity activity;
	private final boolean refreshing;
}
