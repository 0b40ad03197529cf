/*
 * Main-thread handler for a friend-list page result. With errortype 0, it hides the progress when
 * total is at most 0, or else starts a LoadFriendsTask with a count of 0. Any other errortype
 * shows the server message and hides the progress.
 */
package com.solrano.message.friend.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrano.R;
import com.solrano.message.friend.util.UiUtils;
import com.solrano.message.friendlib.pagebean.FriendListPageBean;

/**
 * 好友列表Handler
 */
class FriendListHandler extends Handler
{
    final FriendListActivity activity;
    FriendListPageBean result = null;

    FriendListHandler(FriendListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Expects msg.obj to be a FriendListPageBean; reloading is skipped when no user or store is
     * present, and for the end-of-load message, which carries no page.
     */
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (activity.adapter != null && activity.friendStore != null
                && FriendListActivity.userId != 0 && msg != null && msg.obj != null)
        {
            result = (FriendListPageBean) msg.obj;
            if (result.errortype == 0)
            {
                if (result.total <= 0)
                {
                    activity.progressLayout.setVisibility(View.GONE);
                }
                else
                {
                    // Passing 0 sends LoadFriendsTask down its code-2 path with totalCount 0. That
                    // path shows the stored friends and hides the progress without a percentage.
                    new LoadFriendsTask(activity, true).execute(0);
                }
            }
            else
            {
                UiUtils.show(activity.context, 0.7F, 2000L, R.drawable.messager_ico120_sad,
                        result.msg);
                activity.progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
