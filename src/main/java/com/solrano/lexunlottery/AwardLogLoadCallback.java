/*
 * Loads one page of award-log records for LotteryRecordActivity and merges it into the activity's
 * list. onPrepare sets the activity's loading flag, which makes loadRecords ignore new calls until
 * onResult clears it. runInBackground fetches the page and advances the page counter only when
 * records come back. onResult appends them, refreshes the adapter and, for a non-refresh load,
 * hides the toast and footer.
 */
package com.solrano.lexunlottery;

import android.util.Log;

import com.solrano.clientaward.api.AwardApi;
import com.solrano.clientaward.bean.AwardLogBean;
import com.solrano.clientaward.jsonbean.AwardLogJsonBean;
import com.solrano.lexunlottery.task.TaskCallback;
import com.solrano.lexunlottery.widget.LoadingToast;
import com.solrano.lexunlottery.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the activity's package-visible fields (page, loading, records, adapter,
 * handler) directly, so each instance serves exactly one request.
 */
class AwardLogLoadCallback implements TaskCallback{

	final LotteryRecordActivity activity;
	private final boolean isRefresh;
	/**
	 * Replaced by the server's list on success; otherwise it stays the empty list made in the
	 * constructor.
	 */
	List<AwardLogBean> results;
	
	AwardLogLoadCallback(LotteryRecordActivity activity, boolean isRefresh){
		this.activity = activity;
		this.isRefresh = isRefresh;
		// Starts empty, so onResult appends nothing when the request fails or returns no
		// list.
		results = new ArrayList<AwardLogBean>();
	}
	
	@Override
	public void onPrepare() {
		activity.loading = true;
	}

	@Override
	public void onResult(Object object) {
		// results.size() here is the count fetched this round, for example 15 for a full page or 0
		// after a failed request.
		Log.v(activity.tag, "onTaskOver   page:"+activity.page+"--tmplist size:"+results.size());
		activity.loading  = false;
		if (results != null) {
			activity.records.addAll(results);
			// Appends rather than replaces, so earlier pages stay on screen and each call grows
			// the list by at most one page.
			activity.adapter.notifyDataSetChanged(); // 刷新数据
		}
		// A pull-to-refresh load showed no toast or footer in loadRecords, so there is nothing to
		// hide for it.
		if(! isRefresh){
			LoadingToast.dismiss();
			CommonUtils.hideView(activity.listView,activity.footerLayout);
		}
		// Sent after every load, refresh or not, including loads that returned nothing.
		activity.handler.sendEmptyMessage(10);
	}

	
	@Override
	public void runInBackground() {
		Log.v(activity.tag, "onTaskDo   page:"+activity.page);
        // Requests the activity's current page with the fixed page size of 15; the last argument
        // is passed as 0.
        AwardLogJsonBean result = AwardApi.getAwardLog(activity.activityId, activity.page, activity.pageSize, 0);
        Log.v(activity.tag, "page:"+activity.page+"--size:"+activity.pageSize+"--result:"+(result == null ? "null" : result.result+"msg:"+result.msg));
        // A reply counts only when it is non-null, its result code equals 1 and it carries a list;
        // any other reply leaves results empty and the page unchanged.
        if (result !=null && result.result == 1 && result.list != null) {
            results = result.list;
            // only move on to the next page when this one returned records
            if(results.size() > 0)
	            activity.page++;
        }
        
	}



}
