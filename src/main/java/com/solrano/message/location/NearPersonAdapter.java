/*
 * List adapter that renders nearby users, reusing row views through a NearPersonViewHolder. Each
 * row shows an avatar, the nick with the user id, a signature and a bucketed distance. Tapping an
 * avatar opens a chat using a FriUserBean that is built from the row's NearUserBean and stored as
 * the avatar's tag. The list it shows is shared with NearPersonListAct, which changes that list
 * directly and then calls notifyDataSetChanged.
 */
package com.solrano.message.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.R;
import com.solrano.common.util.BitmapUtil;
import com.solrano.common.util.StringUtil;
import com.solrano.message.friendlib.bean.FriUserBean;
import com.solrano.message.location.bean.NearUserBean;
import com.solrano.message.navigation.ChatNavigator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NearPersonAdapter extends BaseAdapter implements View.OnClickListener {
	private LayoutInflater inflater;
	private List<NearUserBean> users;

	public NearPersonAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * Returns null before a list is set; once a list exists, an out-of-range position throws from
	 * List.get.
	 */
	public NearUserBean getUser(int position) {
		return users == null ? null : users.get(position);
	}

	/**
	 * The first list is kept by reference, so the activity's later edits to that same object show
	 * up. Later calls copy the new contents into the held list instead of replacing it.
	 */
	public void setUsers(List<NearUserBean> users) {
		if (this.users == null) {
			this.users = users;
		} else {
			this.users.clear();
			this.users.addAll(users);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not follow a user when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearPersonViewHolder holder;
		// A row is inflated only when no recycled view is offered. The holder caches the child
		// views in the view tag, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new NearPersonViewHolder(this);
			convertView = inflater.inflate(R.layout.solrano_near_person_list_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.message_photo_id);
			holder.name = (TextView) convertView.findViewById(R.id.message_user_name_id);
			holder.distance = (TextView) convertView.findViewById(R.id.message_subject_id);
			holder.sign = (TextView) convertView.findViewById(R.id.solrano_near_item_sign_id);
			convertView.setTag(holder);
		} else {
			holder = (NearPersonViewHolder) convertView.getTag();
		}

		NearUserBean user = getUser(position);
		if (user != null) {
			// Without an avatar URL the bundled default image is set, so a recycled row does not
			// keep the previous user's picture.
			if (!StringUtil.isEmpty(user.headimg)) {
				ImageLoader.getInstance().displayImage(user.headimg, holder.avatar);
			} else {
				holder.avatar.setImageBitmap(BitmapUtil.decodeResource(inflater.getContext(), R.drawable.default_admin_1));
			}
			// Shown as nick(userid), for example nick abc with id 42 gives "abc(42)"; without a
			// nick only the id is shown.
			if (user.unick != null) {
				holder.name.setText(user.unick + "(" + user.userid + ")");
			} else {
				holder.name.setText(String.valueOf(user.userid));
			}

			// Visibility is set both ways because a recycled row may come from a user who had a
			// signature.
			if (!StringUtil.isEmpty(user.usign)) {
				holder.sign.setVisibility(View.VISIBLE);
				holder.sign.setText(user.usign);
			} else {
				holder.sign.setVisibility(View.GONE);
			}

			// dis is in meters; kilometres round up, so 450 gives "450米以内", 2999 gives "3公里以内"
			// and 10001 gives "10公里以上".
			if (user.dis < 1000) {
				holder.distance.setText((int) user.dis + "米以内");
			} else if (user.dis <= 10000) {
				holder.distance.setText((int) Math.ceil(user.dis / 1000) + "公里以内");
			} else {
				holder.distance.setText("10公里以上");
			}

			// The adapter handles every avatar click; the row's user travels in the tag set below.
			holder.avatar.setOnClickListener(this);
			FriUserBean fri = new FriUserBean();
			fri.friuserid = user.userid;
			fri.frinick = user.unick;
			fri.img = user.headimg;
			fri.signname = user.usign;
			// Sex becomes 1 for the string "男" and 0 for any other value.
			fri.sex = user.sex.equals("男") ? 1 : 0;
			holder.avatar.setTag(fri);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Only avatars carry a FriUserBean tag, so clicks on any other view are ignored.
		if (tag != null && tag instanceof FriUserBean) {
			ChatNavigator.openFriendChat(inflater.getContext(), (FriUserBean) tag);
		}
	}
}
