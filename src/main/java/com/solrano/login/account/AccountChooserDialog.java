/*
 * Dialog titled with the account that lists users through the inner UserAdapter. A tap posts the
 * chosen user to the handler, and the dialog itself does not dismiss. UserAdapter reads the outer
 * users field on every call, so setUsers can swap the list and then notify the adapter to redraw.
 */
package com.solrano.login.account;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.fleamarket.R;
import com.solrano.login.LoginAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个账号（手机号）对应多个用户时，让用户选择要登录的用户。
 * 选中的用户以消息1（obj为BaseUserBean）交给handler。
 */
public class AccountChooserDialog extends Dialog implements AdapterView.OnItemClickListener {

	private final LoginAct activity;
	private final Handler handler;
	private List<BaseUserBean> users = new ArrayList<BaseUserBean>();
	/**
	 * Initialized with the fields, before the constructor body runs, so the adapter already exists
	 * when the ListView is bound.
	 */
	private UserAdapter adapter = new UserAdapter();

	public AccountChooserDialog(LoginAct activity, String account, List<BaseUserBean> users, Handler handler) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
		setTitle(account);
		setContentView(R.layout.login_select_account);
		ListView listView = (ListView) findViewById(R.id.lg_account_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Called after setAdapter so that its notifyDataSetChanged reaches the attached list. A
		// null list becomes empty.
		setUsers(users);
	}

	public void setUsers(List<BaseUserBean> users) {
		this.users = users != null ? users : new ArrayList<BaseUserBean>();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handler.obtainMessage(1, users.get(position)).sendToTarget();
	}

	class UserAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they change when the list is swapped.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and a new row is inflated only when none is offered. The
			// root is cast to TextView, so lg_account_item must be a TextView.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.lg_account_item, parent, false);
			}
			// The row text follows the same nick and ID format as SelectAccountFragment.
			BaseUserBean user = users.get(position);
			((TextView) convertView).setText(user.nick + "（ID:" + user.userid + "）");
			return convertView;
		}
	}
}
