/*
 * Deletes one photo: removes it from the adapter's photos and, by file path, from CAPP's upload
 * list, then redraws. Once no uploads remain, it shows the add button and hides the grid.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.bean.UploadPhotoInfo;
import com.solrano.sendtopic.bean.CAPP;

class DeletePhotoClickListener implements View.OnClickListener {

		final PhotoGridAdapter adapter;
		private final int position;
		private final UploadPhotoInfo photoInfo;

		DeletePhotoClickListener(PhotoGridAdapter adapter,int position,UploadPhotoInfo info) {
			this.adapter = adapter;
			this.position=position;
			this.photoInfo=info;
		}

		@Override
		public void onClick(View v) {
			// position is the index captured at construction, so it matches the right photo only
			// while photos has not shifted since then.
			adapter.photos.remove(position);
			CAPP.removeUploadList(photoInfo.filepath);
			adapter.notifyDataSetChanged();
            if(CAPP.uploadfileList.size() == 0){
            	adapter.activity.findViewById(R.id.flea_btn_add_goods_pics).setVisibility(View.VISIBLE);
    			adapter.activity.findViewById(R.id.res_gridview).setVisibility(View.GONE);
            }
		}
	}
