/*
 * Shows one group's header and member list. The group id comes from the intent, and
 * GroupMemberLoadTask starts on every resume. A data-set observer redraws the header whenever the
 * adapter reports a change, which keeps the member count in step with memberList. Header text
 * comes from the local group store through GroupDao.
 */
package com.solrano.message.group;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.GroupBean;
import com.solrano.message.lexunframemessageback.bean.GroupUserBean;
import com.solrano.message.lexunframemessageback.db.GroupDao;
import com.solrano.message.message.MessageBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群资料：群名与成员；点头部进入群聊，点成员看其资料
 */
public class GroupMemberDetailAct extends MessageBaseActivity implements View.OnClickListener {

	int groupId;
	List<GroupUserBean> memberList = new ArrayList<GroupUserBean>();
	MemberAdapter adapter;
	private View headerView;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_groups_all_groups_member);
		// A missing extra gives 0.
		groupId = getIntent().getIntExtra("groupid", 0);
		titleText = (TextView) findViewById(R.id.message_title_id);
		findViewById(R.id.message_back_id).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.groups_member_listview);
		headerView = getLayoutInflater().inflate(R.layout.solrano_pmsg_groups_manage_group_member_head, listView, false);
		// With the header added, list positions are shifted by one, and position 0 is the header.
		listView.addHeaderView(headerView);
		adapter = new MemberAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupMemberItemClickListener(this));
		// Every notifyDataSetChanged on the adapter triggers refreshHeader, which queries GroupDao
		// on the UI thread.
		adapter.registerDataSetObserver(new HeaderObserver(this));
		// Draws the header once, before any load, with the stored group and the current member
		// count.
		refreshHeader();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen returns to the front, including the first show after
		// onCreate.
		new GroupMemberLoadTask(this).execute(0);
	}

	/**
	 * 按本地保存的群资料和成员显示头部
	 */
	void refreshHeader() {
		GroupBean group = new GroupDao(this).queryGroup(groupId);
		// Falls back to the group id as text when there is no stored group or name. For example,
		// group 8 is titled "8".
		String name = group != null && !TextUtils.isEmpty(group.groupname) ? group.groupname : String.valueOf(groupId);
		titleText.setText(name);
		((TextView) headerView.findViewById(R.id.groups_head_name)).setText(name);
		((TextView) headerView.findViewById(R.id.groups_head_desc)).setText(group != null ? group.groupdesc : "");
		((TextView) headerView.findViewById(R.id.groups_head_count)).setText(getString(R.string.groups_member_count_label,
				memberList.size()));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.message_back_id) {
			finish();
		}
	}

	/**
	 * A static nested class holding the activity explicitly. It is registered on the adapter in
	 * onCreate.
	 */
	static class HeaderObserver extends DataSetObserver {
		final GroupMemberDetailAct activity;

		HeaderObserver(GroupMemberDetailAct activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged() {
			activity.refreshHeader();
		}
	}

	class MemberAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as empty.
			return memberList == null ? 0 : memberList.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions outside the list return null instead of throwing.
			return position >= 0 && position < getCount() ? memberList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.solrano_pmsg_groups_group_member_item, parent, false);
			}
			GroupUserBean user = memberList.get(position);
			ImageView face = (ImageView) convertView.findViewById(R.id.groups_member_face);
			if (TextUtils.isEmpty(user.userface)) {
				face.setImageResource(R.drawable.default_admin_1);
			} else {
				ImageLoader.getInstance().displayImage(user.userface, face);
			}
			// Nick "Lee" with id 5 gives "Lee(5)". An empty or null nick gives "5(5)".
			String name = (TextUtils.isEmpty(user.nick) ? String.valueOf(user.userid) : user.nick) + "(" + user.userid + ")";
			((TextView) convertView.findViewById(R.id.groups_member_name)).setText(name);
			// The owner badge shows only when isowner is 1 and is hidden otherwise, which resets
			// it on recycled rows.
			convertView.findViewById(R.id.groups_member_owner).setVisibility(user.isowner == 1 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
