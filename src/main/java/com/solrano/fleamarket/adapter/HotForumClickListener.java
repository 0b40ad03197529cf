/*
 * Handles a tap on a HotForumInfo row. Id 0 only notifies the adapter's OnForumSelectedListener.
 * Any other id opens TradelistAct with the forum's location fields, id, title and the adapter's
 * extras, stores those extras in BaseApplication.sharedBundle and sets needRefresh.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrano.fleamarket.BaseApplication;
import com.solrano.fleamarket.TradelistAct;
import com.solrano.fleamarket.bean.HotForumInfo;

class HotForumClickListener implements View.OnClickListener {
	private final HotForumInfo forum;
	final HotForumAdapter adapter;

	HotForumClickListener(HotForumAdapter hotForumAdapter,
						  HotForumInfo forumInfo) {
		this.adapter = hotForumAdapter;
		this.forum = forumInfo;
	}

	@Override
	public void onClick(View v) {
		if (forum.id == 0) {
			if (adapter.listener != null)
			{
				adapter.listener.onForumSelected(forum.id);
			}
		} else {
			Intent intent = new Intent();
			Bundle extras= adapter.extras;
			//尝试合并传入的参数
			if(extras !=null){
				intent.putExtras(extras);
			}
			// Id -1 is rewritten in place to id 0 with an empty name, and the all-city flag is
			// set. Because the HotForumInfo object itself changes, a later tap on the same row
			// takes the id 0 branch.
			if (forum.id == -1)
			{
				forum.forumname= "";
				forum.id= 0;
				BaseApplication.allCitySelected = true;
			}
			intent.putExtra("orderby", 2);
			intent.putExtra("province", forum.province);
			intent.putExtra("city", forum.cityname);				
			intent.putExtra("district", forum.district);
			intent.putExtra("forumid", forum.id);
			intent.putExtra("title", forum.forumname);
			
			BaseApplication.sharedBundle = intent.getExtras();
			BaseApplication.needRefresh = true;
			intent.setClass(adapter.context, TradelistAct.class);
			adapter.context.startActivity(intent);
		}
	}
}
