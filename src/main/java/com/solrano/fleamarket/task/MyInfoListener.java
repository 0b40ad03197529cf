/*
 * Receives the user info bean that UserCountTask loads for one user id.
 */
package com.solrano.fleamarket.task;

import com.solrano.sjgslib.pagebean.MyInfoPageBean;

public interface MyInfoListener {
	void onMyInfo(MyInfoPageBean result);
}
