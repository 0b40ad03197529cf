/*
 * Shows users as lines of nick and ID. When one is tapped, it starts NewPwdAct with that user's id
 * and nick plus the fragment's phone and code. The caller fills phone, code and the user list
 * before the view is created, because onCreateView reads the list once to build the row texts.
 */
package com.solrano.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrano.common.json.bean.BaseUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个手机号绑定了多个用户时，选择要设置新密码的用户
 */
public class SelectAccountFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Package-visible so the creating code can set them directly. They are passed unchanged to
	 * NewPwdAct.
	 */
	String phone = "";
	String code = "";
	private List<BaseUserBean> users = new ArrayList<BaseUserBean>();

	public void setUsers(List<BaseUserBean> users) {
		// A null list becomes an empty one, so the loop in onCreateView and users.get in
		// onItemClick never see null.
		this.users = users != null ? users : new ArrayList<BaseUserBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.login_select_account, container, false);
		ListView listView = (ListView) view.findViewById(IdRes.lg_account_list);
		List<String> names = new ArrayList<String>();
		for (BaseUserBean user : users) {
			// For example, nick "abc" with userid 42 shows as abc（ID:42）.
			names.add(user.nick + "（ID:" + user.userid + "）");
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), LayoutRes.lg_account_item, names));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes users directly because names was built from users in the same order.
		BaseUserBean user = users.get(position);
		Intent intent = new Intent(getActivity(), NewPwdAct.class);
		intent.putExtra("userid", user.userid);
		intent.putExtra("phone", phone);
		intent.putExtra("code", code);
		intent.putExtra("nick", user.nick);
		startActivity(intent);
	}
}
