/*
 * One click handler shared by the filter screen's category buttons. It maps the clicked view id to
 * a forum id and a stats event. It then copies the filter screen's own intent extras into a new
 * intent and opens one of two screens: the searchable trade list for that forum, titled with the
 * button text, or, for the type button, the category picker.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

class FilterCategoryClickListener implements View.OnClickListener {

	final TradeFilterAct activity;

	FilterCategoryClickListener(TradeFilterAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// 是否启动列表页的标记变量
		boolean isStartList = true;
		// 板块id
		int forumid = 0;
		// Each category button fixes a forum id; the type button only clears isStartList. An
		// unmatched id keeps forumid 0 and still opens the list screen.
		switch (id) {
		case R.id.flea_market_filter_to_hd_id:
			activity.statsClient.updateFromConfig(49);
			forumid = 15;
			break;
		case R.id.flea_market_filter_to_sell_id:
			forumid = 26;
			activity.statsClient.updateFromConfig(13);
			break;
		case R.id.flea_market_filter_to_buy_id:
			forumid = 25;
			activity.statsClient.updateFromConfig(15);
			break;
		case R.id.flea_market_filter_to_exchange_id:
			forumid = 27;
			activity.statsClient.updateFromConfig(16);
			break;
		case R.id.flea_market_filter_to_gz_id:
			forumid = 21;
			activity.statsClient.updateFromConfig(18);
			break;
		case R.id.flea_market_filter_to_qiuzhi_id:
			forumid = 37;
			activity.statsClient.updateFromConfig(19);
			break;
		case R.id.flea_market_filter_to_zhaopin_id:
			forumid = 38;
			activity.statsClient.updateFromConfig(20);
			break;
		case R.id.flea_market_filter_to_type_id:
			activity.statsClient.updateFromConfig(17);
			isStartList = false;
			break;
		default:
			break;
		}

		Intent intent = new Intent();
		
		// Extras of the intent that started the filter screen are carried forward, so the next
		// screen receives the same parameters plus its own.
		Intent organic = activity.getIntent();
		if (organic != null) {
			Bundle bundle = organic.getExtras();
			intent.putExtras(bundle);
		}

		// 是否开启列表页
		if (isStartList) {
			String title = "";
			if (v != null) {// 显示分类名称
				// The cast assumes every view wired to this listener is a Button; its label
				// becomes the list title.
				Button button = (Button) v;
				if (button != null) {
					title = button.getText().toString();
				}
			}
			intent.setClass(activity.context, TradelistSearchAct.class);
			// For example, the sell button opens TradelistSearchAct with cid 26 and that button's
			// own label as title.
			intent.putExtra("cid", forumid);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		} else {
			intent.setClass(activity.context, CategoryAct.class);
			intent.putExtra("from", 1);
			activity.startActivity(intent);
		}
	}
}
