/*
 * Applies one page of topic search results to the controller. On success it builds the adapter on
 * the first load or appends to it, then flags the last page. It then updates the message badge,
 * shows the list, releases the loading lock, hides the progress for non-refresh loads and reports
 * any server error.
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

/**
 * 主题列表结果回调处理
 * 
 */
class TopicListCallback implements TopicSearchListener {
	final TopicListController controller;
	/**
	 * True for pull-to-refresh loads, which show no progress or footer, so neither is hidden
	 * afterwards.
	 */
	private final boolean refreshing;

	TopicListCallback(TopicListController controller, boolean refreshing) {
		this.controller = controller;
		this.refreshing = refreshing;
	}

	@Override
	public void onTopicSearchResult(TopicListPageBean source) {
		// 如果source不为空，则topiclist也不能为空
		if (source != null && source.topiclist == null) {
			source.topiclist = new ArrayList<TopicBean>();
		}
		if (source != null && source.errortype <= 0) {
			// 获取主题列表
			List<TopicBean> topics = source.topiclist;
			// 去掉值为空的情况错误
			if (topics == null) {
				topics = new ArrayList<TopicBean>();
			}
			// 利用adapter来控制主题的数量显示，而listview只用来做显示
			if (controller.adapter == null) {
				// A null adapter means the first load or a reset by resetState, so a new adapter
				// with the current filter and sort settings replaces the list's data.
				controller.adapter = new MyTopicAdapter(controller.context,
						controller.listView, controller.executor,
						controller.filterType, controller.sortOrder);
				controller.adapter.setTopics(topics);
				controller.listView.setAdapter(controller.adapter);
			} else {
				// 使用附加的方法
				controller.adapter.appendTopics(topics);
				// 通知调整主题列表数据显示样式
				controller.adapter.refresh();
			}

			// 已经到最后一页
			if (controller.pageIndex >= Math
					.ceil((double) source.total / controller.pageSize)) {
				// Example: total 25 with pageSize 10 gives ceil(2.5) = 3, so page 3 is the last;
				// total 0 gives 0, so page 1 already ends.
				controller.markNoMore();
			}
		}

		if (source != null) {
			Log.v("HXY", "新消息数量" + source.msgcount + ",红色图标控件"
					+ controller.msgBadgeView);
		}
		// 设置消息数量提示
		if (source != null && controller.msgBadgeView != null
				&& source.msgcount > 0) {
			// The count is shown only on the message board; on other boards a positive count hides
			// the badge.
			if (controller.boardId == AppConfig.MESSAGE_BOARD_ID) {
				controller.msgBadgeView.setVisibility(View.VISIBLE);
				if (controller.msgBadgeView instanceof TextView) {
					((TextView) controller.msgBadgeView)
							.setText(source.msgcount + "");
					DefaultAct.onTabIndexChanged(source.msgcount);
				}
			} else {
				controller.msgBadgeView.setVisibility(View.GONE);
			}
		}

		controller.refreshView.setVisibility(View.VISIBLE);
		controller.listView.setVisibility(View.VISIBLE);
		// 重置载入变量，允许其他动作来执行
		if (!controller.noMore) {
			// With noMore set, loading stays true, which blocks scroll loads until resetState.
			controller.loading = false;
		}
		// 在刷新中，不会出现加载更多的等待条
		if (!refreshing) {
			controller.hideLoading();
		}
		// 显示错误信息
		if (source != null && source.errortype > 0) {
			// First-page errors go to the error reporter when one is set; later pages, or a
			// missing reporter, get a toast.
			if (controller.pageIndex == 1 && controller.errorHandler != null) {
				controller.reportError(source.msg);
			} else {
				ToastUtil.showToast(controller.context, source.msg);
			}
		}

		if (!refreshing) {
			CommonUtils.hideView(controller.listView, controller.footerView);
		}
	}
}
