/*
 * Handles PhotoGridAdapter's add-photo button: past 10 photos it shows a toast, otherwise it opens
 * ChoosePhotoWayAct for a result on the adapter's activity.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.ChoosePhotoWayAct;
import com.solrano.fleamarket.R;
import com.solrano.sendtopic.view.ToastUtil;

class AddPhotoClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;

	AddPhotoClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The test is strictly greater, so 10 photos still open the chooser and 11 show the toast.
		if (adapter.photos.size() > 10) {
			ToastUtil.showToast(adapter.activity,
					R.string.tips_addjust_size);
		} else {
			Intent intent = new Intent(adapter.activity,
					ChoosePhotoWayAct.class);
			adapter.activity.startActivityForResult(intent,
					R.id.flea_btn_add_goods_pics);
		}
	}
	
}
