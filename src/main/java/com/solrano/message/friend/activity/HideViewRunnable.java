/*
 * Runnable that makes the activity's hint view invisible when it runs, and does nothing if the
 * hint view is null.
 */
package com.solrano.message.friend.activity;

import android.view.View;

/**
 * 隐藏hintView任务
 */
class HideViewRunnable implements Runnable 
{
    final FriendListActivity activity;
    
    HideViewRunnable(FriendListActivity activity) 
    {
        this.activity = activity;
    }
    
    @Override
    public void run() 
    {
        if (activity.hintView != null) 
        {
            activity.hintView.setVisibility(View.INVISIBLE);
        }
    }
}
