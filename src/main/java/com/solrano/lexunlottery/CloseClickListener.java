/*
 * Click listener that finishes the CircleActivity it holds whenever the bound view is tapped.
 */
package com.solrano.lexunlottery;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

	final CircleActivity activity;
	
	CloseClickListener(CircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
