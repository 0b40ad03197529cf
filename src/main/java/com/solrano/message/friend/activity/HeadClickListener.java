/*
 * Opens the profile of the friend in this row when the head image is clicked. It picks the friend
 * from the activity's list by the holder's current position and passes the application context.
 */
package com.solrano.message.friend.activity;

import android.view.View;

import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.jump.JumpHelper;

/**
 * 头像点击监听器
 */
class HeadClickListener implements View.OnClickListener
{
    final FriendViewHolder holder;

    HeadClickListener(FriendViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        JumpHelper.openUserInfo(
                holder.adapter.activity.context.getApplicationContext(),
                (FriUserBean) holder.adapter.activity.friendList
                        .get(holder.position));
    }
}
