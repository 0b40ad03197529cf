/*
 * Applies a new avatar address in two places: the local login record at once, then the server from
 * a separate thread.
 */
package com.solrano.loginlib.data;

import android.content.Context;

import com.solrano.loginlib.request.UserInfoRequest;
import com.solrano.loginlib.store.LoginRecordStore;

/**
 * 用户资料：本机的登录记录及服务器上的资料
 */
public class UserInfoStore {

	private Context context;

	public UserInfoStore(Context context) {
		this.context = context;
	}

	/**
	 * 头像上传后把新的头像地址交给服务器（后台线程），并更新该用户登录记录中的头像地址
	 */
	public void updateUserFace(final int userid, final String face) {
		new LoginRecordStore(context).updateFace(userid, face);
		// The server's reply is discarded, and the local record has already been changed whatever
		// that reply is.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new UserInfoRequest(context).modifyFace(userid, face);
			}
		}).start();
	}
}
