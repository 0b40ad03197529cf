/*
 * Adapts the invite activity's friendList to rows showing avatar, nickname and id, with a section
 * tip above some rows. The adapter holds no data of its own. Every count, item and row reads the
 * activity's friendList, loadedCount, pageSize and showFriendTips, and appendFriends grows that
 * same list. Rows are recycled through an InviteGroupViewHolder kept in each view's tag.
 */
package com.solrano.message.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.common.resource.IdRes;
import com.solrano.common.resource.LayoutIds;
import com.solrano.common.resource.StringIds;

import java.util.List;

/**
 * 好友列表适配器(默认显示好友列表)
 */
class InviteGroupAdapter extends BaseAdapter {

	final InviteGroupAct activity;
	
	InviteGroupAdapter (InviteGroupAct activity){
		this.activity = activity;
	}
	
	/**
	 * 追加好友
	 * 
	 * @param friends
	 */
	public void appendFriends(List<FriUserBean> friends) {
		// Items are moved, not copied: the given list is emptied after its items are added, so the
		// caller's list is empty afterwards.
		if (activity.friendList == null || friends == null) {
			return;
		}
		activity.friendList.addAll(friends);
		friends.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.friendList == null? 0 : activity.friendList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.friendList == null? null : activity.friendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An empty list yields a null row view here and again for a null entry below, rather than
		// an inflated row.
		if (activity.friendList == null || activity.friendList.size() == 0) {
			return null;
		}
		InviteGroupViewHolder viewHolder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(LayoutIds.solrano_pmsg_goups_invite_member_item, null);
			viewHolder = new InviteGroupViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InviteGroupViewHolder) convertView.getTag();
		}

		FriUserBean userBean = (FriUserBean) activity.friendList.get(position);
		if (userBean == null)
			return null;

		/* 列表名称，可能是别名或者昵称 */
		String friNick = userBean.frinick;
		// FriendBean rows show memonick in place of frinick.
		if (userBean instanceof FriendBean) {
			friNick = ((FriendBean) userBean).memonick;
		}
		// 显示"使用消息的好友"提示
		if (position == 0  && activity.showFriendTips) {
			if (viewHolder.tipsView != null) {
				viewHolder.tipsView.setText(activity.activityContext.getString(StringIds.groups_text_use_solrano_message_friends));
			}
			if (viewHolder.useMessageLayout != null) {
				viewHolder.useMessageLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (viewHolder.useMessageLayout != null) {
				viewHolder.useMessageLayout.setVisibility(View.GONE);
			}
		}

		// 分组key
		String currenGroup = "";
		// sortkey is read only from FriendBean entries. Other entries keep an empty key and never
		// open the second section.
		if (activity.friendList.get(position) instanceof FriendBean) {
			currenGroup = ((FriendBean) activity.friendList.get(position)).sortkey;
		}
		// 上一个item的分组key
		String lastGroup = currenGroup;
		// When the current row is a FriendBean, the previous row is cast to FriendBean as well, so
		// that position must hold one.
		if (position >= 1 && activity.friendList.get(position) instanceof FriendBean) {
			lastGroup = ((FriendBean) activity.friendList.get(position - 1)).sortkey;

		}

		// The second-section tip appears on the row where the key changes to "*". For example,
		// keys A, B, *, * show it only on the third row.
		if (currenGroup != null && "*".equals(currenGroup)
				&& !currenGroup.equals(lastGroup)) {
			// 显示"我的好友不使用消息"提示
			if (viewHolder.tipsView != null) {
				viewHolder.tipsView.setText(activity.activityContext.getString(StringIds.groups_text_my_friend_no_use_solrano_message));
			}
			if (viewHolder.useMessageLayout != null) {
				viewHolder.useMessageLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Row 0 is skipped here so that the first-row tip set above is not hidden again.
			if (position != 0  && viewHolder.useMessageLayout != null) {
				viewHolder.useMessageLayout.setVisibility(View.GONE);
			}
		}
		// 分割线
		View divisionline = (View) convertView.findViewById(IdRes.friend_list_item_division_total_line);
		// On the last row, the divider shows only when loadedCount is below pageSize. For example,
		// 7 loaded with a pageSize of 20 shows it, while 20 loaded hides it.
		if (position == activity.friendList.size() - 1) {
			if (activity.loadedCount < activity.pageSize) {
				divisionline.setVisibility(View.VISIBLE);
			} else {
				divisionline.setVisibility(View.GONE);
			}
		} else {
			if (divisionline != null) {
				divisionline.setVisibility(View.VISIBLE);
			}
		}

		int userid = userBean.friuserid;
		String userface = userBean.img;
		// Written on every bind because a holder is reused for different rows, so it must carry
		// the current row's id and position.
		viewHolder.userId = userBean.friuserid;
		viewHolder.idView.setText(userBean.friuserid + "");
		activity.imageLoader.displayImage(userBean.img, viewHolder.headImage, activity.displayOptions, activity.imageListener);
		viewHolder.nameView.setText(friNick + "");
		viewHolder.position = position;
		return convertView;
	}
}
