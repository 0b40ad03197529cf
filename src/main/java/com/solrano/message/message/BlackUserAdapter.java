/*
 * Adapter over the activity's blockedUsers list, which LoadBlackUsersTask fills. Each row shows
 * the face, the nick with the id, and a state label, and a tap hands the row's bean to
 * activity.showMoreDialog.
 */
package com.solrano.message.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.PushSettingBean;

/**
 * 屏蔽用户列表，点一行打开设置菜单
 */
class BlackUserAdapter extends BaseAdapter {
	private final Context context;
	final MessageUnreceiveActivity activity;

	BlackUserAdapter(Context context, MessageUnreceiveActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return activity.blockedUsers == null ? 0 : activity.blockedUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.blockedUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused, so every field below is set again on each bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.solrano_pmsg_message_unreceive_item, parent, false);
		}
		final PushSettingBean bean = activity.blockedUsers.get(position);
		ImageLoader.getInstance().displayImage(bean.objface, (ImageView) convertView.findViewById(R.id.message_unreceive_item_head));
		// An empty or null nick falls back to the id, so user 42 with no nick shows as 42(42);
		// state 0 shows the block label and any other value the no-tips label.
		String nick = bean.objnick == null || bean.objnick.length() == 0 ? String.valueOf(bean.objuserid) : bean.objnick;
		((TextView) convertView.findViewById(R.id.message_unreceive_item_name)).setText(nick + "(" + bean.objuserid + ")");
		((TextView) convertView.findViewById(R.id.message_unreceive_item_state)).setText(
				bean.state == 0 ? R.string.message_unreceive_state_block : R.string.message_unreceive_state_notips);
		// The listener is replaced on each bind so a recycled row opens the bean it now shows, not
		// an earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showMoreDialog(bean);
			}
		});
		return convertView;
	}
}
