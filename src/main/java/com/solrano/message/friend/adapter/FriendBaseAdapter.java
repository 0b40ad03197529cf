package com.solrano.message.friend.adapter;

import android.widget.BaseAdapter;

/**
 * 好友列表类适配器的基类
 */
public abstract class FriendBaseAdapter extends BaseAdapter {
}
