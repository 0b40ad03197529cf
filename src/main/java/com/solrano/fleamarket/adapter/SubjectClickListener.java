/*
 * Opens SubjectActivity for the subject at a stored position, passing its ztid and ztname as
 * "ztid" and "title".
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.SubjectActivity;
import com.solrano.sjgslib.bean.ZtBean;

class SubjectClickListener implements View.OnClickListener {

	final SubjectAdapter adapter;
	private int position;

	public SubjectClickListener(SubjectAdapter adapter,int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, SubjectActivity.class);
		// The entry is fetched from adapter.items on each click instead of being held, so the list
		// must still reach this position.
		intent.putExtra("ztid", ((ZtBean) adapter.items.get(position)).ztid);
		intent.putExtra("title", ((ZtBean) adapter.items.get(position)).ztname);
		adapter.context.startActivity(intent);
	}
}
