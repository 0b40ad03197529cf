package com.solrano.loginlib.data;

import android.content.Context;

import com.solrano.loginlib.store.LoginRecordStore;

/**
 * 本机保存的用户资料
 */
public class UserInfoStore {

	private Context context;

	public UserInfoStore(Context context) {
		this.context = context;
	}

	/**
	 * 头像修改后更新该用户登录记录中的头像地址
	 */
	public void updateUserFace(int userid, String face) {
		new LoginRecordStore(context).updateFace(userid, face);
	}
}
