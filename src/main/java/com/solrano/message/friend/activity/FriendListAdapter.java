/*
 * Feeds activity.friendList to a list view. Each friend gets one row, with alphabetical section
 * headers, check boxes for edit mode and a nickname split into two text parts. The adapter holds
 * no list of its own: it reads and writes friendList, checkedList, letterIndex and showCheck on
 * FriendListActivity. rebuildIndex must run whenever friendList changes so that checkedList keeps
 * the same length. getView compares each row's sort key with its neighbours' keys to decide on
 * headers, and binds a FriendViewHolder whose listeners act on the same shared state.
 */
package com.solrano.message.friend.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.R;
import com.solrano.common.util.LogUtil;
import com.solrano.message.friend.adapter.FriendBaseAdapter;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友列表Adapter
 */
class FriendListAdapter extends FriendBaseAdapter
{
    final FriendListActivity activity;

    /**
     * Set by setLetterMode. Rows at or after sectionStart get their nickname split into its first
     * character and the rest.
     */
    public boolean showLetters = false;
    /**
     * First character of the nickname in the row at sectionStart, kept across getView calls. It is
     * only correct once that row has been bound.
     */
    String lastLetter = null;
    int sectionStart;

    public FriendListAdapter(FriendListActivity activity)
    {
        this.activity = activity;
        rebuildIndex();
    }

    // 清空adapter数据
    public void clearFriends()
    {
        // Empties the shared list in place without calling rebuildIndex, so checkedList keeps its
        // old length until the next rebuild.
        if (activity.friendList != null)
        {
            activity.friendList.clear();
            Log.d("lx", "friendList.size:" + activity.friendList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Flips one row's check state. It does not redraw, so callers follow it with
     * notifyDataSetChanged.
     */
    public void toggleChecked(int postion)
    {
        boolean result = !(Boolean) activity.checkedList.get(postion);
        activity.checkedList.set(postion, result);
        LogUtil.print("复选框状态改变成功---postion--" + postion);
    }

    /**
     * Copies the given friends into the activity's list instead of keeping the caller's reference;
     * a null argument leaves the list empty. It then rebuilds the indexes and redraws.
     */
    public void setFriends(List<FriUserBean> friendsList)
    {
        if (activity.friendList == null)
        {
            activity.friendList = new ArrayList<FriUserBean>();
        }
        else
        {
            activity.friendList.clear();
        }
        if (friendsList != null)
        {
            activity.friendList.addAll(friendsList);
        }
        rebuildIndex();
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag; getView reads showCheck on the next redraw.
     */
    public void setEditMode(boolean isset)
    {
        activity.showCheck = isset;
    }

    public void setLetterMode(boolean isshow, int sectionstart)
    {
        showLetters = isshow;
        sectionStart = sectionstart;
        notifyDataSetChanged();
    }

    /**
     * Resets every check to false and maps each sort key to the position of its first row. This
     * relies on friendList being sorted so that equal keys sit next to each other: keys A, A, B, *
     * give {A:0, B:2, *:3}. The " " used before position 0 makes row 0 start a section. With a
     * null list, both indexes become null.
     */
    public void rebuildIndex()
    {
        if (activity.friendList != null)
        {
            activity.checkedList = new ArrayList<Boolean>();
            for (int i = 0; i < activity.friendList.size(); i++)
            {
                activity.checkedList.add(new Boolean(false));
            }

            activity.letterIndex = new HashMap<String, Integer>();
            for (int i = 0; i < activity.friendList.size(); i++)
            {
                // Every element must be a FriendBean, or this cast throws.
                String cur = ((FriendBean) activity.friendList.get(i)).sortkey, pre = i > 0
                        ? ((FriendBean) activity.friendList.get(i - 1)).sortkey
                        : " ";
                if (!pre.equals(cur))
                {
                    activity.letterIndex.put(cur, i);
                }
            }
        }
        else
        {
            activity.checkedList = null;
            activity.letterIndex = null;
        }
    }

    /**
     * Expects checkedList to be as long as friendList, that is, rebuildIndex has run since the
     * last change.
     */
    public void checkAll(boolean isCheckedAll)
    {
        if (activity.friendList != null && activity.friendList.size() != 0) {
            for (int i = 0; i < activity.friendList.size(); i++)
            {
                activity.checkedList.set(i, isCheckedAll);
            }
        }
    }

    @Override
    public int getCount()
    {

        if (activity.friendList != null)
        {
            Log.d("lx", activity.friendList.size() + "");
            return activity.friendList.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        Object result = null;
        if (activity.friendList != null)
        {
            result = activity.friendList.get(position);
        }
        return result;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Returns null when the list is null or empty. Otherwise it binds the row at position, using
     * the previous key to decide whether to show a header.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View userItem = null;
        if (activity.friendList != null && activity.friendList.size() > 0)
        {
            String currSortKey = ((FriendBean) activity.friendList.get(position)).sortkey;
            // The " " placed before row 0 makes the first row differ from its predecessor, so it
            // shows a header unless its key is "*".
            String prevSortKey = position > 0 ? ((FriendBean) activity.friendList.get(position - 1)).sortkey : " ";
            String nextSortKey = position < activity.friendList.size() - 1
                    ? ((FriendBean) activity.friendList.get(position + 1)).sortkey
                    : null;

            FriendViewHolder holder = null;
            // Inflates a row only when no recycled view is given; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null)
            {
                userItem = activity.inflater.inflate(R.layout.solrano_pmsg_friend_item_list_image, parent, false);
                holder = new FriendViewHolder(this, userItem);
                userItem.setTag(holder);
            }
            else
            {
                userItem = convertView;
                holder = (FriendViewHolder) userItem.getTag();
            }

            if (position == 0)
            {
                holder.tipsText.setText(activity.context.getString(R.string.groups_text_use_solrano_message_friends));
                holder.useMessageLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.useMessageLayout.setVisibility(View.GONE);
            }
            // The first row whose key is "*" gets the other tip text; rows after it share that key
            // and do not.
            if (currSortKey != null && "*".equals(currSortKey) && !currSortKey.equals(prevSortKey))
            {
                holder.tipsText.setText(activity.context
                        .getString(R.string.groups_text_my_friend_no_use_solrano_message));
                holder.useMessageLayout.setVisibility(View.GONE);
            }
            else if (position != 0)
            {
                holder.useMessageLayout.setVisibility(View.GONE);
            }

            if (activity.showCheck) {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.checkBox.setVisibility(View.GONE);
            }

            // The holder's position is rewritten on every bind, so the click, long-click and head
            // listeners act on the row this recycled view currently shows.
            holder.userId = ((FriUserBean) activity.friendList.get(position)).friuserid;
            holder.idText.setText(new StringBuilder(String.valueOf(((FriUserBean) activity.friendList.get(position)).friuserid))
                    .toString());
            activity.imageLoader.displayImage(((FriUserBean) activity.friendList
                    .get(position)).img, holder.headImage, activity.imageOptions,
                    activity.imageListener);
            holder.position = position;

            // For example, with sectionStart 5: row 5 "Anna" sets lastLetter to "A". Row 6 "Amy"
            // then shows "A" and "my". Row 7 "Bob" shows "Bob" whole in nameEnd with an empty
            // nameText.
            if (showLetters && position >= sectionStart)
            {
                FriendBean boldfriend = (FriendBean) activity.friendList.get(position);
                if (boldfriend != null && boldfriend.memonick != null)
                {
                    String namefirst = String.valueOf(boldfriend.memonick.trim().charAt(0));
                    if (position == sectionStart)
                    {
                        lastLetter = namefirst;
                    }

                    // 昵称（备注）第一个字相同
                    if (lastLetter != null && lastLetter.equals(namefirst))
                    {
                        holder.nameText.setText(namefirst);
                        holder.nameEnd.setText(boldfriend.memonick.trim().substring(1));
                    }
                    else
                    {
                        holder.nameText.setText("");
                        holder.nameEnd.setText(new StringBuilder(String.valueOf(((FriendBean) activity.friendList.get(position)).memonick)).toString());
                    }
                }
                else
                {
                    holder.nameText.setText("");
                    holder.nameEnd.setText(new StringBuilder(String.valueOf(((FriendBean) activity.friendList.get(position)).memonick)).toString());
                }
            }
            else
            {
                holder.nameText.setText("");
                holder.nameEnd.setText(new StringBuilder(String.valueOf(((FriendBean) activity.friendList.get(position)).memonick)).toString());
            }
            // Indexes checkedList by the same position, so it must match friendList in length.
            holder.checkBox.setChecked((Boolean) activity.checkedList.get(position));

            // The header is hidden when the key repeats the previous row's key or is "*";
            // otherwise it shows the key itself.
            if (prevSortKey.equals(currSortKey) || "*".equals(currSortKey))
            {
                holder.letterLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.letterLayout.setVisibility(View.VISIBLE);
                ((TextView) holder.letterLayout.findViewById(R.id.friend_list_item_letter_text)).setText(currSortKey);
            }

            if (position == activity.friendList.size() - 1)
            {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
            else if (!currSortKey.equals(nextSortKey))
            {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }
        return userItem;
    }
}
