package com.solrano.fleamarket;

import android.view.View;

class BaseActivityClickListener2 implements View.OnClickListener {

	final BaseFragmentActivity activity;

	BaseActivityClickListener2(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.listener != null) {
			activity.listener.onConfirm();
		}
	}
}
