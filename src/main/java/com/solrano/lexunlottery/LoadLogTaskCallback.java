/*
 * Callbacks for a pull-to-refresh reload of the draw log. runInBackground asks AwardApi for page 1
 * with 15 records and keeps the list only on success. onFinish clears the loading flag. If a list
 * arrived, it replaces the activity's records with it, sets the next page to 2 and notifies the
 * adapter.
 */
package com.solrano.lexunlottery;

import android.util.Log;

import com.solrano.clientaward.api.AwardApi;
import com.solrano.clientaward.bean.AwardLogBean;
import com.solrano.clientaward.jsonbean.AwardLogJsonBean;
import com.solrano.lexunlottery.task.TaskCallback2;

import java.util.List;

class LoadLogTaskCallback implements TaskCallback2{

	/**
	 * Null unless the fetch succeeded, so a failed refresh leaves the current records untouched.
	 */
	List<AwardLogBean> logList;
	
	final RefreshListener parentRefresh;
	
	LoadLogTaskCallback(RefreshListener parentRefresh) {
		super();
		this.parentRefresh = parentRefresh;
	}

	@Override
	public void onFinish() {
		parentRefresh.activity.loading = false;
		if(logList != null){
			// Page 1 is now shown, so the next scroll-triggered load requests page 2.
			parentRefresh.activity.page = 2;
			parentRefresh.activity.records.clear();
			parentRefresh.activity.records.addAll(logList);
			parentRefresh.activity.adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void runInBackground() {
		Log.e(parentRefresh.activity.tag, "doWorking========================");
		Log.v(parentRefresh.activity.tag, "onTaskDo   page:"+parentRefresh.activity.page);
		// This always requests page 1 whatever activity.page holds, because a refresh restarts the
		// list.
		AwardLogJsonBean result = AwardApi.getAwardLogs(parentRefresh.activity.activityId,1,15,0);
		Log.v(parentRefresh.activity.tag, "page:"+parentRefresh.activity.page +"--size:15--result:"+result.result+"msg:"+result.msg);
		if(result != null && result.result == 1 && result.list != null){
			logList = result.list;
		}
	}

}
