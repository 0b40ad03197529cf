/*
 * Applies a page of hot topics to the activity's list. With a valid page it caches page 1 under
 * top_gambit for the forum, then builds a new adapter or appends to the current one. It removes
 * the footer once the last page is reached, while errors show text or a toast. Finally it clears
 * isLoading unless the footer is gone, dismisses the loading dialog unless this is a reload, and
 * hides the footer view.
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

class TopicListCallback implements TopicSearchListener {
	/**
	 * When true, the loading dialog is left alone at the end.
	 */
	private final boolean reload;

	final HotTopicAct activity;

	TopicListCallback(HotTopicAct act, boolean reload) {
		super();
		activity = act;
		this.reload = reload;
	}

	@Override
	public void onTopicSearchResult(TopicListPageBean pageBean) {
		// The no-network error shows only when nothing has loaded and no page came back; the later
		// steps still run.
		if (activity.topicPage == null && pageBean == null) {
			activity.showErrorById(R.string.public_text_no_network);
			if (activity.titleText != null) {
				activity.titleText.setText(activity.title);
			}
		}

		List<TopicBean> list;
		if (pageBean != null && pageBean.errortype > 0) {
			// On page 1 the error text replaces the list; later pages get a toast instead.
			if (activity.topicPage == null) {
				if (activity.page == 1) {
					activity.listView.setVisibility(View.GONE);
					activity.showErrorText(pageBean.msg);
					if (activity.titleText != null) {
						activity.titleText
								.setText(activity.title);
					}
				} else {
					ToastUtil.showToast(activity.context,
							pageBean.msg);
				}
			}
		} else if (pageBean != null && pageBean.topiclist != null) {
			list = pageBean.topiclist;
			if (activity.page == 1) {
				ObjectCache
						.getInstance()
						.writeCache(
								activity.activity,
								ForumConfig.getForumId(activity.activity),
								"top_gambit",
								pageBean);
			}
			// A non-null topicPage clears both fields, which forces a fresh adapter below.
			if (activity.topicPage != null) {
				activity.topicAdapter = null;
				activity.topicPage = null;
			}
			if (activity.topicAdapter == null) {
				activity.topicAdapter = new MultiImageTopicAdapter(
						activity.context, activity.listView);
				activity.topicAdapter.setTopics(list);
				activity.listView
						.setAdapter(activity.topicAdapter);
			} else {
				activity.topicAdapter.addTopics(list);
				activity.topicAdapter.refresh();
			}
			// Example: total 45 and pageSize 20 give ceil(2.25) = 3, so the footer is removed
			// after page 3; the cast makes the division floating point.
			if (activity.page >= Math.ceil((double) pageBean.total
					/ activity.pageSize)) {
				activity.removeFooter();
			}
			activity.listView.setVisibility(View.VISIBLE);
			DefaultAct.onTabIndexChanged(pageBean.msgcount);
		}
		// After the footer has been removed, isLoading is not cleared here.
		if (!activity.footerRemoved)
			activity.isLoading = false;
		if (!reload) {
			activity.dismissLoadingDialog();
		}
		CommonUtils.hideView(activity.listView,
				activity.footerView);
	}
}
