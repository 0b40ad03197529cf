/*
 * Opens DefaultAct for one club row. The extras are the adapter's shared Bundle plus the club's
 * forum id and name, and they are also stored in BaseApplication together with a refresh flag.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.BaseApplication;
import com.solrano.fleamarket.DefaultAct;
import com.solrano.sjgslib.bean.ClubBean;

class ClubClickListener implements View.OnClickListener {

	final ClubListAdapter adapter;
	private final ClubBean club;

	ClubClickListener(ClubListAdapter adapter, ClubBean club) {
		this.adapter = adapter;
		this.club = club;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		if (adapter.extras != null) {
			intent.putExtras(adapter.extras);
		}
		// These puts come after putExtras, so they override any "orderby", "forumid" or "title"
		// already in the adapter's extras.
		intent.putExtra("orderby", 2);
		intent.putExtra("forumid", club.forumid);
		intent.putExtra("title", club.clubname);
		// hand the extras to DefaultAct through the application
		com.solrano.fleamarket.BaseApplication.sharedBundle = intent.getExtras();
		BaseApplication.needRefresh = true;
		intent.setClass(adapter.context,DefaultAct.class);
		adapter.context.startActivity(intent);

	}
}
