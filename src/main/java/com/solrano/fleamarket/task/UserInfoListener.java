/*
 * Receives the user info bean that UserInfoTask parses, which may be null.
 */
package com.solrano.fleamarket.task;

import com.solrano.loginlib.bean.json.UserInfoJsonBean;

public interface UserInfoListener {
	void onUserInfo(UserInfoJsonBean result);
}
