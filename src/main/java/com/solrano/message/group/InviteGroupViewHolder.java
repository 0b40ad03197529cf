/*
 * Holds the views of one invite row so the adapter can rebind them when a row view is recycled.
 */
package com.solrano.message.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.resource.IdRes;

class InviteGroupViewHolder {

	final InviteGroupAdapter adapter;
	ImageView headImage;
	TextView nameView;
	TextView idView;
	private LinearLayout blackButtonLayout;
	public View useMessageLayout;
	public TextView tipsView;
	int userId;
	int position;

	private View.OnClickListener clickListener;
	InviteGroupViewHolder(InviteGroupAdapter adapter, View view) {
		this.adapter = adapter;
		// Each holder gets its own click listener, created with this holder and attached to the
		// add-button layout. The userId and position fields that the adapter rewrites on every
		// bind therefore stay with the holder that listener belongs to.
		clickListener = new InviteGroupItemClickListener(this);
		headImage = (ImageView) view.findViewById(IdRes.friend_list_add_friend_item_user_head_image);
		nameView = (TextView) view.findViewById(IdRes.friend_list_add_friend_item_user_name); // 好友名称
		idView = (TextView) view.findViewById(IdRes.friend_list_add_friend_item_user_id); // id号
		blackButtonLayout = (LinearLayout) view.findViewById(IdRes.friend_list_add_friend_item_cancel_black_button_layout); // 好友add按钮布局
		// 是否使用消息的好友 或者 我的好友有使用和不使用消息
		useMessageLayout = (View) view.findViewById(IdRes.friend_list_itme_if_use_message_layout);
		tipsView = (TextView) view.findViewById(IdRes.groups_text_tips_id_friends);
		// blackButtonLayout is used without a null check, so the row layout must contain this id.
		blackButtonLayout.setOnClickListener(clickListener);
	}
}
