/*
 * Supplies the rows of the login-history list, one per record, each showing the avatar and a
 * shortened nickname. Rows are recycled through a holder kept in the view tag. Every bind attaches
 * new click, long-click and delete listeners that refer back to this adapter and its activity.
 */
package com.solrano.login;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.loginlib.bean.LoginRecordBean;

import java.util.List;

public class LoginHistoryAdapter extends BaseAdapter {

	final LoginAct activity;
	List<LoginRecordBean> records;
	LayoutInflater inflater;

	public LoginHistoryAdapter(LoginAct activity, List records) {
		this.activity = activity;
		this.records = records;
		inflater = LayoutInflater.from(activity.appContext);
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("HeadIconAdapter", position + "   position");
		// Only a newly inflated row gets a holder; a recycled row reuses the one in its tag, which
		// the cast below relies on.
		if (convertView == null) {
			HistoryItemHolder item = new HistoryItemHolder(this);
			convertView = inflater.inflate(LayoutRes.login_login_history_item, null);
			item.headImage = (ImageView) convertView.findViewById(IdRes.login_img_user_head);
			item.deleteButton = (ImageButton) convertView.findViewById(IdRes.login_ico_delete_history_id);
			item.nickText = (TextView) convertView.findViewById(IdRes.login_text_user_nickname);
			convertView.setTag(item);
		}

		final LoginRecordBean it = records.get(position);
		HistoryItemHolder holder = (HistoryItemHolder) convertView.getTag();

		// Nicknames of five or more characters are cut to their first four, so "abcdef" shows as
		// "abcd"; a four-character nick is shown whole.
		if (it.nick.length() < 5)
			holder.nickText.setText(it.nick);
		else {
			holder.nickText.setText(it.nick.substring(0, 4));
		}
		
		//--------------- 隐藏删除按钮 ---------------———
		holder.deleteButton.setVisibility(View.GONE);

		holder.headImage.setBackgroundDrawable(it.avatar);
		// Listeners are replaced on every bind so that a recycled row acts on its current record,
		// not an earlier one.
		holder.headImage.setOnClickListener(new RecordClickListener(this, it));

	
		holder.deleteButton.setOnClickListener(new DeleteRecordClickListener(this, it, position));
		holder.headImage.setOnLongClickListener(new RecordLongClickListener(this,holder));
		return convertView;
	}
}
