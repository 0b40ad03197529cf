/*
 * Binds a caller-owned list of groups to rows showing face, name, description and member count.
 * The list is held by reference, so the caller's changes show once the adapter is notified.
 */
package com.solrano.message.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.GroupBean;

import java.util.List;

/**
 * 群列表（热门群、搜索结果）
 */
class GroupListAdapter extends BaseAdapter {
	private final Context context;
	private final List<GroupBean> groups;

	GroupListAdapter(Context context, List<GroupBean> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions, such as -1 from a header offset, return null instead of
		// throwing.
		return position >= 0 && position < groups.size() ? groups.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused when one is given. Every field is set below, so no text from
		// an earlier row is left behind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.solrano_pmsg_groups_item_add_groups, parent, false);
		}
		GroupBean group = groups.get(position);
		ImageView face = (ImageView) convertView.findViewById(R.id.groups_item_face);
		// An empty or null face URL shows the default image, so a recycled row does not keep
		// another group's picture.
		if (TextUtils.isEmpty(group.groupface)) {
			face.setImageResource(R.drawable.default_admin_1);
		} else {
			ImageLoader.getInstance().displayImage(group.groupface, face);
		}
		((TextView) convertView.findViewById(R.id.groups_item_name)).setText(group.groupname);
		((TextView) convertView.findViewById(R.id.groups_item_desc)).setText(group.groupdesc);
		((TextView) convertView.findViewById(R.id.groups_item_count)).setText(
				context.getString(R.string.groups_member_count_label, group.membercount));
		return convertView;
	}
}
