/*
 * Loads one page of reply notifications for the reply list screen. doInBackground fetches 15 items
 * for the activity's current page and keeps them only when the result is successful and non-empty.
 * onPostExecute then appends them, advances the page and refreshes the adapter. The activity's
 * loading flag is set in onPreExecute and cleared in onPostExecute.
 */
package com.solrano.fleamarket;

import android.util.Log;

import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sendtopic.task.TaskCallback;
import com.solrano.sjgslib.bean.RlyPushBean;
import com.solrano.sjgslib.pagebean.RlyListPageBean;

import java.util.List;

class RelyLoadTask implements TaskCallback {

    final RelyMsgListActivity activity;

    /**
     * Stays null when the fetch fails or returns nothing, which makes onPostExecute skip the
     * append.
     */
    List<RlyPushBean> rlyList;

    RelyLoadTask(RelyMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.loading = true;
    }

    @Override
    public void onPostExecute(Object requstID) {
        activity.loading = false;
        if (rlyList != null && rlyList.size() > 0) {
            activity.pushList.addAll(rlyList);
            // The check uses page before it is incremented. Page 1 enables auto-load of the first
            // page and becomes 2; page 2 or higher disables it.
            if (activity.page >= 2) {
                activity.adapter.setAutoLoadFirstPage(false);
            } else {
                activity.adapter.setAutoLoadFirstPage(true);
            }
            activity.page++;
            activity.adapter.notifyDataSetChanged();

        }
        // The footer is hidden whether or not any data arrived.
        CommonUtils.hideView(activity.listView, activity.footerLayout);

    }

    @Override
    public void doInBackground() {
        Log.v(activity.TAG, "dowork");
        // The arguments are the current page, 15 items per page, and 0. Any errortype other than 0
        // counts as failure below.
        RlyListPageBean result = activity.rlyListApi.getRlyList(activity.page, 15, 0);
        Log.v(activity.TAG, "msg:" + (result == null ? "null" : result.errortype + "--" + result.msg));
        if (result == null || result.errortype != 0 || result.rlylist == null
                || result.rlylist.size() <= 0) {
            Log.v(activity.TAG, "msg: no data");
            return;
        }
        rlyList = result.rlylist;
        Log.v(activity.TAG, "回帖通知  size--" + rlyList.size());
    }

}
