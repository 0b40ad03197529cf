/*
 * Applies one page of search results to TradelistSearchAct. A null result shows a no-network
 * error. A server error shows an error view on page 1 and a toast on later pages. Any other result
 * creates the adapter or appends to it. Each call then clears loading unless the footer was
 * removed, hides the spinner unless silent, and hides the footer.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;
import com.solrano.fleamarket.task.TopicSearchListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.lexunlottery.util.CommonUtils;

import java.util.List;

class TradelistSearchLoadListener implements TopicSearchListener {

	final TradelistSearchAct activity;

	/**
	 * 如果是后台请求, 这里不显示等待进度条
	 */
	private final boolean silent;

	TradelistSearchLoadListener(TradelistSearchAct activity,
			boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}

	@Override
	public void onTopicSearchResult(TopicListPageBean dataBean) {
		// There is no first-page guard here. The error title is copied into locTextView only in
		// map search mode.
		if (dataBean == null) {
			activity.showErrorById(R.string.public_text_no_network);
			activity.title = "网络错误";
			if (activity.searchMap && activity.locTextView != null) {
				activity.locTextView.setText(activity.title);
			}
		}

		if (dataBean != null && dataBean.errortype > 0) {
			// 第一页出错
			if (activity.pageNo == 1) {
				activity.list.setVisibility(View.GONE);
				activity.showErrorText(dataBean.msg);
				activity.title = "网络异常";
				if (activity.searchMap && activity.locTextView != null) {
					activity.locTextView.setText(activity.title);
				}
			} else {
				ToastUtil.showToast(activity.context, dataBean.msg);
			}
		} else if (dataBean != null) {
			List<TopicBean> result = dataBean.topiclist;
			if (activity.adapter == null) {
				activity.adapter = new MultiImageTopicAdapter(
						activity.context, activity.list);
				activity.adapter.setTopics(result);
				activity.list.setAdapter(activity.adapter);
				
			} else {
				activity.adapter.addTopics(result);
				activity.adapter.refresh();
			}
			// Reaching the last page removes the footer. For example, page 2 with total 35 and
			// pageSize 20 meets ceil(1.75), which is 2.
			if (activity.pageNo >= Math.ceil((double) dataBean.total
					/ activity.pageSize)) {
				activity.removeFooter();
			}
			activity.list.setVisibility(View.VISIBLE);
			// 发出数字提醒
			DefaultAct.onTabIndexChanged(dataBean.msgcount);
		}

		// Once footerRemoved is set, loading is no longer cleared, so the scroll listener stops
		// asking for further pages.
		if (!activity.footerRemoved) {
			activity.loading = false;
		}
		if (!silent) {
			activity.hideLoading();
		}
		CommonUtils.hideView(activity.list, activity.footer);
	}

}
