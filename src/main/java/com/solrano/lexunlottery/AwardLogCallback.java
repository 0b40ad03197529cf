/*
 * Task callback that loads one page of award records for AwardRecordActivity and shares paging
 * state through the activity's fields. onPrepare sets loading. runInBackground requests the
 * current page, advances page and sets noMore. onResult clears loading, appends the rows, replaces
 * the merchant list when one came back, hides the footer unless this is a pull refresh, and sends
 * message 10.
 */
package com.solrano.lexunlottery;

import com.solrano.clientaward.api.AwardApi;
import com.solrano.clientaward.bean.AwardLogBean;
import com.solrano.clientaward.bean.MerchantBean;
import com.solrano.clientaward.jsonbean.AwardLogJsonBean;
import com.solrano.lexunlottery.task.TaskCallback;
import com.solrano.lexunlottery.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of the winners list and appends it to the activity's list. A page shorter than
 * pageSize marks the end of the list.
 */
class AwardLogCallback implements TaskCallback {

	final AwardRecordActivity activity;
	private final boolean isPullRefresh;
	/**
	 * Starts empty, so onResult appends nothing when the request fails or returns an error result.
	 */
	List<AwardLogBean> results = new ArrayList<AwardLogBean>();
	List<MerchantBean> merchants;

	AwardLogCallback(AwardRecordActivity activity, boolean isPullRefresh) {
		this.activity = activity;
		this.isPullRefresh = isPullRefresh;
	}

	@Override
	public void onPrepare() {
		activity.loading = true;
	}

	@Override
	public void runInBackground() {
		AwardLogJsonBean result = AwardApi.getAwardLog(activity.activityId, activity.page, activity.pageSize, 1);
		if (result != null && result.result == 1 && result.list != null) {
			results = result.list;
			merchants = result.merchants;
			if (results.size() > 0) {
				// page advances only on a non-empty reply, so an empty reply makes the next
				// request ask for the same page again.
				activity.page++;
			}
			// For example, with pageSize 20 and 7 rows, noMore is set. Exactly 20 rows leaves it
			// false, so one more request is needed to reach the end.
			if (results.size() < activity.pageSize) {
				activity.noMore = true;
			}
		}
	}

	@Override
	public void onResult(Object data) {
		activity.loading = false;
		// Rows are appended and never replace the list, so any clearing for a pull refresh must
		// happen before this callback runs.
		activity.awardLogs.addAll(results);
		activity.adapter.notifyDataSetChanged();
		// 合作商家随名单一起返回
		if (merchants != null) {
			activity.merchants.clear();
			activity.merchants.addAll(merchants);
			activity.adAdapter.notifyDataSetChanged();
		}
		if (!isPullRefresh) {
			CommonUtils.hideView(activity.listView, activity.footer);
		}
		activity.handler.sendEmptyMessage(10);
	}
}
