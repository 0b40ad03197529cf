/*
 * Pull-to-refresh handler for the reply list. It sets the last-updated label to the current date
 * and time in abbreviated form, then starts a new refresh task.
 */
package com.solrano.fleamarket;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RelyMsgListActivity activity;

    RefreshListener(RelyMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the application context and the current system time. The time, date and
        // abbreviation flags are combined with bitwise OR.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // A new task object is created on every pull instead of reusing one.
        new RelyMsgRefreshTask(activity).execute();
    }
}
