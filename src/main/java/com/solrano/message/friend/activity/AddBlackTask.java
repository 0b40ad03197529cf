/*
 * Moves the friends checked in FriendListActivity to the blacklist off the UI thread, then
 * refreshes the list. onPreExecute shows a progress dialog. doInBackground, through
 * addToBlacklist, joins the checked friends' ids into one comma-separated string, sends them in a
 * single blacklist request and, when errortype is 0, updates each friend's row in the local
 * relation store. onPostExecute, through showBlacklistResult, hides the progress, reports the
 * outcome and leaves edit mode. The task reads activity.checkedList and activity.friendList by the
 * same index, so the two lists must stay aligned while it runs.
 */
package com.solrano.message.friend.activity;

import android.os.AsyncTask;

import com.solrano.R;
import com.solrano.message.friend.util.UiUtils;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.pagebean.BlackPageBean;
import com.solrano.message.lexunframemessageback.db.FriendRelationDao;
import com.solrano.message.media.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入黑名单异步任务类
 */
class AddBlackTask extends AsyncTask<Integer, Object, Integer>
{
    final FriendListActivity activity;
    /**
     * Ids gathered during the background pass, kept so the local relation rows can be updated
     * after the server replies.
     */
    List<Integer> selectedIds;
    FriendBean currentFriend;
    /**
     * Server reply, written in the background and read in showBlacklistResult; it stays null when
     * no request was sent.
     */
    BlackPageBean blackResult;
    FriendRelationDao localStore = null;

    AddBlackTask(FriendListActivity activity)
    {
        this.activity = activity;
        localStore = new FriendRelationDao(activity.context);
        selectedIds = new ArrayList<Integer>();
    }

    /**
     * Puts a comma before every id after the first, so checked friends 12 and 40 give "12,40".
     * Checked rows are skipped when the user id is 0 or the friend store is missing. The method
     * always returns null, and the outcome travels through blackResult.
     */
    protected Integer addToBlacklist(Integer... params)
    {
        StringBuilder userids = new StringBuilder();
        int size = 0;
        for (int i = 0; i < activity.checkedList.size(); i++)
        {
            if ((Boolean) activity.checkedList.get(i))
            {
                currentFriend = (FriendBean) activity.friendList.get(i);
                if (currentFriend != null && FriendListActivity.userId != 0 && activity.friendStore != null)
                {
                    selectedIds.add(currentFriend.friuserid);
                    if (++size == 1)
                    {
                        userids.append(currentFriend.friuserid);
                    }
                    else
                    {
                        userids.append("," + currentFriend.friuserid);
                    }
                }
            }
        }
        // An empty string means no usable friend was checked, so no request is made and
        // blackResult stays null.
        if (!"".equals(userids.toString()))
        {
            blackResult = activity.blackService.addToBlacklist(FriendListActivity.userId, userids.toString());
            // The local relations are updated only when the server reports errortype 0;
            // showBlacklistResult then reloads the list on the UI thread.
            if (blackResult != null && blackResult.errortype == 0)
            {
                for (int i = 0; i < selectedIds.size(); i++)
                {
                    localStore.updateRelation(FriendListActivity.userId, selectedIds.get(i), 0);
                }
            }
        }
        return null;
    }

    /**
     * The list is reloaded from the store only after a successful reply, so blacklisted friends
     * drop out of it. The toast text is the server's message unless that message is null or blank,
     * in which case a local string is used. When blackResult is null, no toast is shown.
     */
    protected void showBlacklistResult(Integer result)
    {
        super.onPostExecute(result);
        FileUtils.hideProgress();
        if (blackResult != null && blackResult.errortype == 0)
        {
            activity.friendList = activity.friendStore.loadFriends(FriendListActivity.userId);
            String msg = blackResult.msg != null && !"".equals(blackResult.msg.trim()) ? blackResult.msg : activity
                    .getString(R.string.friend_black_dialog_add_success);
            UiUtils.show(activity.context, 0.7F, 2000L, R.drawable.messager_ico120_happy, msg);
        }
        else if (blackResult != null)
        {
            String msg = blackResult.msg != null && !"".equals(blackResult.msg.trim()) ? blackResult.msg : activity
                    .getString(R.string.friend_black_dialog_add_fail);
            UiUtils.show(activity.context, 0.7F, 2000L, R.drawable.messager_ico120_sad, msg);
        }
        // These steps run even when blackResult is null. rebuildIndex must come after the reload
        // because it resizes checkedList and letterIndex to the new friendList, and it also clears
        // every check.
        activity.adapter.rebuildIndex();
        activity.adapter.setEditMode(false);
        activity.adapter.notifyDataSetChanged();
        activity.editBar.startAnimation(activity.editBarHide);
        activity.actionBar.startAnimation(activity.actionBarHide);
    }

    @Override
    protected Integer doInBackground(Integer... params)
    {
        return addToBlacklist(params);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        showBlacklistResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // The progress dialog opened here is closed by FileUtils.hideProgress in
        // showBlacklistResult.
        FileUtils.showProgress(activity.context,
                activity.getString(R.string.friend_downdload_data));
    }
}
