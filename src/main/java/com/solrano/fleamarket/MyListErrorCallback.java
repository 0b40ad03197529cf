/*
 * On a list error, clears the activity's loader, hides both list views and shows the message with
 * a gray wifi icon.
 */
package com.solrano.fleamarket;

import android.view.View;
import com.solrano.fleamarket.adapter.ErrorMessageListener;

class MyListErrorCallback implements ErrorMessageListener {

	final MyListAct activity;

	MyListErrorCallback(MyListAct myListAct) {
		super();
		activity = myListAct;
	}

	@Override
	public void onError(String s) {
		activity.loader=null;
		activity.listView.setVisibility(View.GONE);
		activity.pullRefreshList.setVisibility(View.GONE);
		activity.showErrorText(s, true,R.drawable.leuxn_ico_wifi_gray);
	}
}
