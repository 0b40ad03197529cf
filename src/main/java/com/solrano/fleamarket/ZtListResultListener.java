/*
 * Applies one page of subject list results to the activity: errors and empty lists go to the error
 * text, data creates or extends the list adapter, and the footer and loading flag are updated for
 * paging.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.adapter.SubjectAdapter;
import com.solrano.fleamarket.task.ZtListListener;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.ZtBean;
import com.solrano.sjgslib.pagebean.ZtListPageBean;

import java.util.List;

class ZtListResultListener implements ZtListListener {
	final ZtListAct activity;

	ZtListResultListener(ZtListAct ztListAct) {
		activity = ztListAct;
	}

	@Override
	public void onZtListResult(ZtListPageBean result) {
		// A null result skips everything, leaving the loading flag and the spinner as they were.
		if (result != null) {
			if (result.errortype > 0) {
				activity.showErrorText(result.msg);
			} else {
				List<ZtBean> ztList = result.list;
				if (ztList == null || ztList.size() == 0) {
					activity.showErrorText("没有找到数据");
				} else {
					// The first page builds the adapter, and later pages append to it, so the list
					// grows across pages.
					if (activity.adapter == null) {
						activity.adapter = new SubjectAdapter(
								activity.context,2);
						activity.adapter.setItems(ztList);
						activity.adapter.setMode(activity.forumId);
						activity.listView.setAdapter(activity.adapter);
					} else {
						activity.adapter.addAll(ztList);
						activity.adapter.refresh();
					}
					activity.listView.setVisibility(View.VISIBLE);
				}
				// 到最后一页时，去掉footer
				if (activity.page >= Math.ceil((double) result.total
						/ (double) result.pagesize)) {
					activity.removeFooter();
				}
			}
			// 加载下一页之前，loading的状态
			if (!activity.footerRemoved) {
				activity.loading = false;
			}
			activity.hideLoading();
			CommonUtils.hideView(activity.listView, activity.loadingFooter);
		}
	}
}
