/*
 * Long press on a friend row that enters edit mode. It hides the hint, turns off the search
 * listener's edit mode, shows and animates the edit and action bars, checks the pressed row and
 * makes check boxes visible.
 */
package com.solrano.message.friend.activity;

import android.view.View;

/**
 * 长按进入编辑删除功能
 */
class ItemLongClickListener implements View.OnLongClickListener
{
    final FriendViewHolder holder;

    ItemLongClickListener(FriendViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v)
    {

        // 编辑栏未显示时才能进入编辑模式
        if (holder.adapter.activity.editBar.getVisibility() != View.VISIBLE)
        {
            if (!holder.adapter.activity.editMode)
            {
                holder.adapter.activity.editMode = true;
            }
            holder.adapter.activity.hintView.setVisibility(View.INVISIBLE);
            if (holder.adapter.activity.searchListener != null)
            {
                holder.adapter.activity.searchListener.setEditMode(false);
            }
            holder.adapter.activity.editBar.setVisibility(View.VISIBLE);
            holder.adapter.activity.actionBar.setVisibility(View.VISIBLE);
            holder.adapter.activity.editBar.startAnimation(holder.adapter.activity.editBarShow);
            holder.adapter.activity.actionBar.startAnimation(holder.adapter.activity.actionBarShow);
            // The pressed row starts checked, which ItemClickListener relies on when the last
            // check is removed and edit mode ends.
            holder.adapter.toggleChecked(holder.position);
            holder.adapter.setEditMode(true);
            holder.adapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, so no click fires after it, including when the
        // edit bar is already showing.
        return true;
    }
}
