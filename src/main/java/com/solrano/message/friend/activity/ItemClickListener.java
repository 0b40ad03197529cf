/*
 * Handles a tap on a friend row. Outside edit mode, it opens a chat with that friend. Inside edit
 * mode, it toggles the row's check and keeps the select-all box in step with the checks.
 */
package com.solrano.message.friend.activity;

import android.util.Log;
import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.jump.JumpHelper;

/**
 * 列表item点击事件
 */
class ItemClickListener implements View.OnClickListener {
    final FriendViewHolder holder;
    ItemClickListener(FriendViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        int userId = ((FriUserBean) holder.adapter.activity.friendList.get(holder.position)).friuserid;
        if (!holder.adapter.activity.editMode) {
            // A chat opens only when AppConfig.enabled is not 0, a user id is set and the list
            // exists.
            if (AppConfig.enabled == 0
                    || FriendListActivity.userId == 0 || holder.adapter.activity.friendList == null) {
                return;
            }
            FriUserBean friUserBean = (FriUserBean) holder.adapter.activity.friendList.get(holder.position);
            if (friUserBean == null) {
                return;
            }
            // FriendBean rows pass the memo nickname to the chat; other FriUserBean rows pass
            // frinick.
            if (friUserBean instanceof FriendBean) {
                FriendBean friendBean = (FriendBean) friUserBean;
                JumpHelper.openChat(holder.adapter.activity.context,
                        FriendListActivity.userId, AppConfig.appId,
                        AppConfig.appKey, friUserBean.friuserid,
                        friendBean.memonick, friUserBean.img, 0);
            } else {
                JumpHelper.openChat(holder.adapter.activity.context,
                        FriendListActivity.userId, AppConfig.appId,
                        AppConfig.appKey, friUserBean.friuserid,
                        friUserBean.frinick, friUserBean.img, 0);
            }
            Log.d("lx", "jumb before----" + friUserBean);
        }

        // 在编辑模式下点击item文本
        if (holder.adapter.activity.editMode && holder.adapter.activity.checkedList != null) {
            // This row is unchecked and about to be checked. If every other row is already
            // checked, select-all turns on: with 4 rows and 3 checked, size 3 equals 4 - 1.
            if (!(Boolean) holder.adapter.activity.checkedList.get(holder.position)) {
                int size = 0;
                for (Object checked : holder.adapter.activity.checkedList) {
                    if ((Boolean) checked) {
                        size++;
                    }
                }
                if (size == ((holder.adapter.activity.checkedList.size() - 1))) {
                    holder.adapter.activity.selectAllBox.setChecked(true);
                }
            } else {
                // This row is checked and about to be unchecked, so select-all turns off. Counting
                // stops past 2 because only whether exactly one row is checked matters.
                holder.adapter.activity.selectAllBox.setChecked(false);
                int count = 0;
                for (Object checked : holder.adapter.activity.checkedList) {
                    if ((Boolean) checked) {
                        count++;
                        if (count > 2) {
                            break;
                        }
                    }
                }
                // This row is the only checked one, so unchecking it would leave none. Edit mode
                // is left through exitEditMode instead, and the toggle below is skipped.
                if (count == 1) {
                    holder.adapter.activity.exitEditMode();
                    return;
                }
            }
            holder.adapter.toggleChecked(holder.position);
            holder.adapter.notifyDataSetChanged();
        }
    }
}
