/*
 * Caches the views of one friend row along with the row's position and user id, which
 * FriendListAdapter.getView rewrites on every bind. The constructor looks up each child view once.
 * It wires the head image to HeadClickListener and the row body to ItemClickListener and
 * ItemLongClickListener. Those listeners read position from this holder, so they follow whichever
 * row the recycled view currently shows.
 */
package com.solrano.message.friend.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.R;

/**
 * 好友列表ViewHolder
 */
public class FriendViewHolder {
    /**
     * Gives the listeners a path to the activity's shared lists and flags.
     */
    final FriendListAdapter adapter;

    public int position;
    public int userId;
    public TextView idText;
    public TextView nameText;
    public TextView nameEnd;
    public TextView tipsText;
    public LinearLayout letterLayout;
    public CheckBox checkBox;
    public TextView dividerLine;
    public View useMessageLayout;
    public ImageView headImage;

    /**
     * itemView must contain every id looked up here. findViewById returns null for a missing id,
     * and the listener setup below would then fail.
     */
    public FriendViewHolder(FriendListAdapter adapter, View itemView)
    {
        this.adapter = adapter;
        useMessageLayout = itemView.findViewById(R.id.friend_list_itme_if_use_message_layout);
        tipsText = (TextView) itemView.findViewById(R.id.groups_text_tips_id_friends);
        checkBox = (CheckBox) itemView.findViewById(R.id.friend_list_item_chenck_box);
        nameEnd = (TextView) itemView.findViewById(R.id.friend_list_item_user_name_end_part);
        nameText = (TextView) itemView.findViewById(R.id.friend_list_item_user_name);
        idText = (TextView) itemView.findViewById(R.id.friend_list_item_user_id);
        headImage = (ImageView) itemView.findViewById(R.id.friend_list_item_user_head_image);
        letterLayout = (LinearLayout) itemView.findViewById(R.id.friend_list_item_letter_layout);
        dividerLine = (TextView) itemView.findViewById(R.id.friend_list_item_divder_line);

        headImage.setOnClickListener(new HeadClickListener(this));

        View main = itemView.findViewById(R.id.friend_list_item_layout);
        main.setOnClickListener(new ItemClickListener(this));
        main.setOnLongClickListener(new ItemLongClickListener(this));
    }
}
