/*
 * Lets the user pick friends from the local friend table to start a group chat. onCreate buckets
 * friends by sort letter in the order loadFriends returns them, then flattens the buckets into
 * rows for the adapter. Taps are tracked as friend ids in checkedIds. collectSelectedFriends must
 * run before getDefaultGroupName or selectedIds, because only it fills selectedFriends from the
 * current ticks.
 */
package com.solrano.message.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.friendlib.bean.FriendBean;
import com.solrano.message.friendlib.dao.FriendDao;
import com.solrano.message.lexunframemessageback.db.GroupDao;
import com.solrano.message.message.MessageBaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 建群：勾选好友，输入群名后创建；每人最多建10个群
 */
public class CreateGroupChatAct extends MessageBaseActivity implements View.OnClickListener {

	/**
	 * canCreateGroup allows creating only while the owned count is below this, so a user owns at
	 * most 10 groups.
	 */
	static final int MAX_GROUPS = 10;

	Context activityContext;
	/** 按分组字母分好的好友 */
	Map<String, List<FriUserBean>> friendGroups = new LinkedHashMap<String, List<FriUserBean>>();
	List<FriUserBean> selectedFriends = new ArrayList<FriUserBean>();
	/**
	 * Friends flattened in bucket order. Adapter positions index this list.
	 */
	private final List<FriUserBean> rows = new ArrayList<FriUserBean>();
	/**
	 * Ticked friend user ids. They are kept apart from the views so that recycled rows show the
	 * right state.
	 */
	private final Set<Integer> checkedIds = new HashSet<Integer>();
	private FriendPickAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solrano_pmsg_groups_create_group_chat_main);
		activityContext = this;
		findViewById(R.id.message_back_id).setOnClickListener(this);
		findViewById(R.id.groups_create_ok).setOnClickListener(new CreateGroupChatClickListener(this));
		for (FriUserBean f : new FriendDao(this).loadFriends(AppConfig.userId)) {
			// A row that is not a FriendBean goes to the "#" bucket. The LinkedHashMap keeps the
			// first-seen order of letters, which follows loadFriends: #, A to Z, then *.
			String key = f instanceof FriendBean ? ((FriendBean) f).sortkey : "#";
			List<FriUserBean> group = friendGroups.get(key);
			if (group == null) {
				group = new ArrayList<FriUserBean>();
				friendGroups.put(key, group);
			}
			group.add(f);
		}
		// Flattening the buckets keeps each letter's friends contiguous, so the letter headers in
		// getView appear once per letter.
		rows.addAll(getFriends(friendGroups));
		ListView listView = (ListView) findViewById(R.id.groups_friend_listview);
		adapter = new FriendPickAdapter();
		listView.setAdapter(adapter);
		// The empty view shows only when the user has no stored friends.
		findViewById(R.id.message_empty_view_id).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * 所有分组的好友
	 */
	List<FriUserBean> getFriends(Map<String, List<FriUserBean>> groups) {
		List<FriUserBean> all = new ArrayList<FriUserBean>();
		for (List<FriUserBean> g : groups.values()) {
			all.addAll(g);
		}
		return all;
	}

	boolean canCreateGroup() {
		// The count comes from the local group store.
		return new GroupDao(this).countOwnedGroups(AppConfig.userId) < MAX_GROUPS;
	}

	void collectSelectedFriends() {
		selectedFriends.clear();
		for (FriUserBean f : rows) {
			// Walking rows rather than checkedIds makes the selection follow list order.
			if (checkedIds.contains(f.friuserid)) {
				selectedFriends.add(f);
			}
		}
	}

	/**
	 * 默认群名：自己和所选好友的昵称，最多maxLength个字
	 */
	String getDefaultGroupName(int maxLength) {
		// Starts with the user's own nick from AppConfig, or with nothing when that nick is null.
		StringBuilder name = new StringBuilder(AppConfig.nick == null ? "" : AppConfig.nick);
		for (FriUserBean f : selectedFriends) {
			String nick = f instanceof FriendBean ? ((FriendBean) f).memonick : f.frinick;
			// FriendBean rows use the memo nick and other rows the friend nick. The "、" separator
			// is added only when something precedes it: own nick "Ann" with friends "Bo" and "Cy"
			// gives "Ann、Bo、Cy".
			name.append(name.length() > 0 ? "、" : "").append(nick);
		}
		// The name is cut to maxLength characters. With 10, "Annabel、Bo、Cy" (13 characters)
		// becomes "Annabel、Bo".
		return name.length() > maxLength ? name.substring(0, maxLength) : name.toString();
	}

	String selectedIds() {
		StringBuilder ids = new StringBuilder();
		for (FriUserBean f : selectedFriends) {
			// Comma-joined friend ids in selection order, for example "12,34". The result is empty
			// when nothing is selected.
			ids.append(ids.length() > 0 ? "," : "").append(f.friuserid);
		}
		return ids.toString();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.message_back_id) {
			finish();
		}
	}

	class FriendPickAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.solrano_pmsg_group_add_friend_item, parent, false);
			}
			final FriUserBean f = rows.get(position);
			String letter = f instanceof FriendBean ? ((FriendBean) f).sortkey : "#";
			// The letter header shows only on the first row of a bucket. It is hidden when the
			// previous row has the same sort key.
			String prevLetter = position > 0 && rows.get(position - 1) instanceof FriendBean ? ((FriendBean) rows.get(position - 1)).sortkey : null;
			TextView letterView = (TextView) convertView.findViewById(R.id.groups_friend_letter);
			letterView.setText(letter);
			// A null letter hides the header.
			letterView.setVisibility(letter != null && !letter.equals(prevLetter) ? View.VISIBLE : View.GONE);
			ImageLoader.getInstance().displayImage(f.img, (ImageView) convertView.findViewById(R.id.groups_friend_face));
			((TextView) convertView.findViewById(R.id.groups_friend_name)).setText(
					f instanceof FriendBean ? ((FriendBean) f).memonick : f.frinick);
			final CheckBox check = (CheckBox) convertView.findViewById(R.id.groups_friend_check);
			check.setChecked(checkedIds.contains(f.friuserid));
			// The listener is set again on every bind, so a recycled view toggles the friend now
			// bound to it rather than the earlier one.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// remove returns false when the id was not ticked, so one tap flips the state
					// either way.
					if (!checkedIds.remove(f.friuserid)) {
						checkedIds.add(f.friuserid);
					}
					check.setChecked(checkedIds.contains(f.friuserid));
				}
			});
			return convertView;
		}
	}
}
