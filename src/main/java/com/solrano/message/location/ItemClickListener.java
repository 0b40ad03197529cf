/*
 * Opens the profile of the nearby user tapped in the pull-to-refresh list, reading that user from
 * the activity's nearUsers list.
 */
package com.solrano.message.location;

import android.view.View;
import android.widget.AdapterView;

import com.solrano.message.location.bean.NearUserBean;
import com.solrano.message.navigation.ChatNavigator;

//点击用户item
class ItemClickListener implements AdapterView.OnItemClickListener {
	final NearPersonListAct activity;

	ItemClickListener(NearPersonListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 减去下拉刷新的头部
		int index = position - 1;
		// The bounds check skips the header row (position 0 gives index -1) and any row past the
		// list, so only real users open a profile.
		if (activity.nearUsers != null && index >= 0 && index < activity.nearUsers.size()) {
			NearUserBean user = activity.nearUsers.get(index);
			ChatNavigator.openUserProfile(activity.activity, user.userid);
		}
	}
}
