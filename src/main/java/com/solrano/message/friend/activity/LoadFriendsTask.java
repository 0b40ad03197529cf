/*
 * Loads the logged-in user's friends from the local store off the UI thread and updates the list
 * and progress views from a result code. loadFriends returns 2 when the task is executed with a
 * count. It returns 1 when FileUtils.loadState is 1 and the store has friends, and 3 for any other
 * load state. It returns null when no user or store is present, or when the store is empty in
 * state 1; in that last case it starts a FriendSyncer that reports to the activity's handler.
 * showLoadResult then updates the UI for each code.
 */
package com.solrano.message.friend.activity;

import android.os.AsyncTask;
import android.view.View;

import com.solrano.R;
import com.solrano.common.util.LogUtil;
import com.solrano.message.friend.util.UiUtils;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.request.FriendSyncer;
import com.solrano.message.media.FileUtils;

import java.util.List;

class LoadFriendsTask extends AsyncTask<Integer, Object, Integer>
{
    final FriendListActivity activity;
    /**
     * Count passed as the first execute parameter, used as the denominator of the progress
     * percentage.
     */
    int totalCount = 0;
    /**
     * Chooses in onPreExecute whether the progress layout and its animation are shown or hidden.
     */
    boolean showProgress = false;
    // 更新显示的UI用的好友信息列表
    List<FriUserBean> friends = null;

    LoadFriendsTask(FriendListActivity activity, boolean show)
    {
        this.activity = activity;
        showProgress = show;
    }

    protected Integer loadFriends(Integer... finishedCount)
    {
        Integer result = null;
        if (FriendListActivity.userId != 0 && activity.friendStore != null)
        {
            // 获取对应的好友列表数据
            friends = activity.friendStore.loadFriends(FriendListActivity.userId);
            // Any parameter selects code 2, including 0, which is how the handler and the reload
            // receiver start this task.
            if (finishedCount != null && finishedCount.length > 0)
            {
                totalCount = finishedCount[0];
                result = 2;
            }
            else if (FileUtils.loadState == 1)
            {
                if (friends == null || friends.size() <= 0)
                {
                    // A sync starts only when the store has no friends. The result stays null, so
                    // the post step changes nothing.
                    new FriendSyncer(activity.context, FriendListActivity.userId, activity.handler)
                            .sync();
                }
                else
                {
                    result = 1;
                }
            }
            else
            {
                result = 3;
            }
        }

        return result;
    }

    protected void showLoadResult(Integer result)
    {
        super.onPostExecute(result);
        // A null code leaves every view as onPreExecute set it, including the hidden footer.
        if (result != null)
        {
            switch (result)
            {
                // Store data is ready: the list is shown and the progress and empty views are
                // hidden. An empty result returns before the footer update.
                case 1:
                    activity.listContainer.setVisibility(View.VISIBLE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.GONE);
                    if (friends != null && friends.size() > 0)
                    {
                        activity.adapter.setFriends(friends);
                    }
                    else
                    {
                        return;
                    }
                    break;
                case 2:
                    if (friends != null && friends.size() > 0)
                    {
                        if (totalCount > 0)
                        {
                            activity.progressLayout.setVisibility(View.VISIBLE);
                            // For example, 50 friends loaded out of a totalCount of 200 gives 50 *
                            // 100 / 200 = 25 and shows "25%". Integer division truncates, and the
                            // layout hides only when the result is exactly 100.
                            int percent = (friends.size() * 100) / totalCount;
                            LogUtil.print("result--------" + result);
                            activity.progressPercent.setText(new StringBuilder(String.valueOf(percent))
                                    .append("%").toString());
                            activity.adapter.setFriends(friends);
                            if (percent == 100)
                            {
                                activity.progressLayout.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            activity.adapter.setFriends(friends);
                            activity.progressLayout.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        return;
                    }
                    break;
                // Shows any friends with the progress layout visible, then posts a
                // DelayedHideRunnable on the activity's handler 500 ms later.
                case 3:
                    if (friends != null && friends.size() > 0)
                    {
                        activity.adapter.setFriends(friends);
                        activity.progressLayout.setVisibility(View.VISIBLE);
                    }
                    activity.handler.postDelayed(new DelayedHideRunnable(activity),
                            500L);
                    break;
                default:
                    UiUtils.show(activity.context, 0.7F, 2000L, R.drawable.messager_ico120_sad,
                            "获取好友数据失败！");
                    break;
            }

            /** 这里更新footerView是否可见 **/
            if (friends != null && friends.size() > 0)
            {
                activity.footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Integer doInBackground(Integer... params)
    {
        return loadFriends(params);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        showLoadResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // With no progress layout, nothing here changes. Otherwise it clears the old percentage,
        // restarts or stops the frame animation from frame 0 and hides the footer until results
        // arrive.
        if (activity.progressLayout != null)
        {
            activity.progressPercent.setText(null);
            if (showProgress)
            {
                if (activity.progressAnim != null)
                {
                    activity.progressAnim.selectDrawable(0);
                    activity.progressAnim.start();
                }
                activity.progressLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                if (activity.progressAnim != null)
                {
                    activity.progressAnim.selectDrawable(0);
                    activity.progressAnim.stop();
                }
                activity.progressLayout.setVisibility(View.GONE);
            }
            activity.footerView.setVisibility(View.GONE);
            activity.progressText
                    .setText(R.string.friend_list_load_friend_progress_text);
        }
    }
}
