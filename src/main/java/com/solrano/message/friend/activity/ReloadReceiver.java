/*
 * Broadcast receiver that reloads the friend list once the activity's adapter exists. It starts a
 * LoadFriendsTask with a count of 0 and shows the list container while hiding the progress and
 * empty views.
 */
package com.solrano.message.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 收到广播后重新加载好友列表
 */
class ReloadReceiver extends BroadcastReceiver
{
    final FriendListActivity activity;

    ReloadReceiver(FriendListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (activity.adapter != null)
        {
            new LoadFriendsTask(activity, true).execute(0);
            // execute runs onPreExecute at once on this thread, which shows the progress layout.
            // The next lines hide it again before the background step ends.
            activity.listContainer.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
