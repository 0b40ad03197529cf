/*
 * Deletes the friends checked in FriendListActivity on the server off the UI thread, then
 * refreshes the list. The background step runs only when the task is executed with a first
 * parameter of 1 and a user id is set. It joins the checked friends' ids and item numbers into two
 * parallel comma-separated strings and sends them with the activity's deleteType. onPostExecute
 * hides the progress and, if a reply came back, reloads the list, reports the outcome and leaves
 * edit mode.
 */
package com.solrano.message.friend.activity;

import android.os.AsyncTask;

import com.solrano.R;
import com.solrano.message.friend.util.UiUtils;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.pagebean.DelFriendPageBean;
import com.solrano.message.media.FileUtils;

/**
 * 删除好友
 */
class DeleteFriendTask extends AsyncTask<Integer, Object, Integer>
{
    final FriendListActivity activity;
    FriendBean currentFriend;
    DelFriendPageBean deleteResult;

    DeleteFriendTask(FriendListActivity activity)
    {
        this.activity = activity;
    }

    protected Integer deleteSelected(Integer... params)
    {
        // The task must be started as execute(1). A missing or different parameter leaves
        // deleteResult null, so the result step only hides the progress.
        if (FriendListActivity.userId == 0 || activity.friendStore == null || params == null || params.length <= 0
                || params[0] != 1) {
            return null;
        }
        // The two builders stay in step, so the n-th id pairs with the n-th item number. Friends
        // (12, item 3) and (40, item 7) give "12,40" and "3,7".
        StringBuilder delids = new StringBuilder();
        StringBuilder delnos = new StringBuilder();
        int size = 0;
        for (int i = 0; i < activity.checkedList.size(); i++)
        {
            if ((Boolean) activity.checkedList.get(i))
            {
                currentFriend = (FriendBean) activity.friendList.get(i);
                if (currentFriend != null)
                {
                    if (++size == 1)
                    {
                        delids.append(currentFriend.friuserid);
                        delnos.append(currentFriend.itemno);
                    }
                    else
                    {
                        delids.append("," + currentFriend.friuserid);
                        delnos.append("," + currentFriend.itemno);
                    }
                }
            }
        }
        if (!"".equals(delids.toString()) && !"".equals(delnos.toString()))
        {
            deleteResult = activity.deleteService.deleteFriend(
 FriendListActivity.userId, delnos.toString(), delids.toString(), activity.deleteType);
        }
        return null;
    }

    protected void showDeleteResult(Integer result)
    {
        super.onPostExecute(result);
        FileUtils.hideProgress();
        // Without a reply, the list, the checks and the edit bars are left as they are; only the
        // progress dialog goes away.
        if (deleteResult != null)
        {
            if (deleteResult.errortype == 0)
            {
                // The list is reloaded only when errortype is 0. A blank or null server message is
                // replaced by the local success or failure string.
                activity.friendList = activity.friendStore.loadFriends(FriendListActivity.userId);
                String msg = deleteResult.msg != null && !"".equals(deleteResult.msg.trim()) ? deleteResult.msg
                        : activity.getString(R.string.friend_black_dialog_delete_success);
                UiUtils.show(activity.context, 0.7F, 2000L, R.drawable.messager_ico120_happy, msg);
            }
            else
            {
                String msg = deleteResult.msg != null && !"".equals(deleteResult.msg.trim()) ? deleteResult.msg
                        : activity.getString(R.string.friend_black_dialog_delete_fail);
                UiUtils.show(activity.context, 0.7F, 2000L, R.drawable.messager_ico120_sad, msg);
            }
            // rebuildIndex resizes checkedList to the list that was just reloaded and clears every
            // check before the redraw.
            activity.adapter.rebuildIndex();
            activity.adapter.setEditMode(false);
            activity.adapter.notifyDataSetChanged();
            activity.editBar.startAnimation(activity.editBarHide);
            activity.actionBar.startAnimation(activity.actionBarHide);
        }
    }

    @Override
    protected Integer doInBackground(Integer... params)
    {
        return deleteSelected(params);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        showDeleteResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        FileUtils.showProgress(activity.context, activity.getString(R.string.friend_downdload_data));
    }
}
