/*
 * Handles a tap on a category button by building an intent from the host activity's extras plus
 * the chosen category. Depending on the "from" extra, it either returns that intent as the
 * activity result or opens the trade search screen.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.PublishAct;
import com.solrano.fleamarket.TradelistSearchAct;
import com.solrano.sjgslib.bean.SclubCateBean;

class CategoryClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	private final SclubCateBean category;

	CategoryClickListener(CategoryAdapter adapter, SclubCateBean category) {
		this.adapter = adapter;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		int from=0;
		Intent oldIntent=adapter.activity.getIntent();		
		if(oldIntent!=null)
		{
			// Every incoming extra is copied first, so the three category extras below overwrite
			// any extras with the same names.
			intent.putExtras(oldIntent);	
			from=oldIntent.getIntExtra("from", 0);
		}
		intent.putExtra("title", category.name);
		intent.putExtra("categoryname", category.name);
		intent.putExtra("categoryid", category.cateid);
		
		// A from value of 2 hands the category back to the caller and closes this screen. Any
		// other value, including 0 when the extra or the intent is missing, starts
		// TradelistSearchAct.
		if(from==2){
			intent.setClass(adapter.context, PublishAct.class);
			
			adapter.activity.setResult(Activity.RESULT_OK, intent);
			
			adapter.activity.finish();	
		}else{
			intent.setClass(adapter.context, TradelistSearchAct.class);
			adapter.context.startActivity(intent);
		}
	}
}
