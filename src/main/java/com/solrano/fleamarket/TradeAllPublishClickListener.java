/*
 * Opens PublishAct from TradeAllAct for a new post. It passes typeid 1, the forum id from
 * ForumConfig, and default category 26 preselected with its display name.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.util.ForumConfig;

class TradeAllPublishClickListener implements View.OnClickListener {
	final TradeAllAct activity;
	
	TradeAllPublishClickListener(TradeAllAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity.context, PublishAct.class);
		intent.putExtra("typeid", 1);//发帖
		intent.putExtra("forumid", ForumConfig.getForumId(activity));//论坛id
		intent.putExtra("defaultcid", 26);//出售
		intent.putExtra("cidname", "出售");
		activity.startActivity(intent);
	}

}
