/*
 * Opens the favorites management web page through CommonUtils.openWebPage, appending the current
 * AppConfig.lxt value to the page address as a query parameter.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;

import com.solrano.common.config.AppConfig;
import com.solrano.lexunlottery.util.CommonUtils;

/**
 * 打开收藏管理页面
 */
class FavoriteClickListener implements View.OnClickListener {
	final MyTopicAdapter adapter;

	FavoriteClickListener(MyTopicAdapter myTopicAdapter) {
		this.adapter = myTopicAdapter;
	}

	@Override
	public void onClick(View v) {
		String url= "http://club.example/favorite/favlist.aspx?urlid2=0&phone=1&vs=2&lxt="+AppConfig.lxt;
		CommonUtils.openWebPage(this.adapter.context, url);
	}
}
