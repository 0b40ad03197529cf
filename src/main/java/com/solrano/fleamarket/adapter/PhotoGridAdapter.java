/*
 * Feeds a photo grid from a list of UploadPhotoInfo entries, where each cell is either an add
 * button or a thumbnail with a delete button. getView reuses the holder stored in a recycled
 * view's tag. An entry with a null filepath becomes an add cell whose click goes to
 * AddPhotoClickListener. Any other entry loads its local image through LocalImageLoader and sends
 * delete taps to DeletePhotoClickListener. setPhotos only swaps the list reference and does not
 * notify the grid.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.bean.UploadPhotoInfo;
import com.solrano.sendtopic.view.MyImageView;
import com.solrano.sendtopic.util.LocalImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGridAdapter extends BaseAdapter {
	public List<UploadPhotoInfo> photos;
	public Map<String, Integer> thumbnailIndexMap = new HashMap<String, Integer>();
	Activity  activity;
	
	public PhotoGridAdapter(Context context,List<UploadPhotoInfo> photos){
		this.photos=photos;
		activity=(Activity) context;
	}

	public void setPhotos(List<UploadPhotoInfo> photos) {
		this.photos = photos;
	}

	public int getCount() {
		// A null or empty list yields zero cells.
		return this.photos != null && this.photos.size() > 0 ? this.photos.size() : 0;
	}

	public Object getItem(int arg0) {
		return photos.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View arg1, ViewGroup arg2) {
		System.out.println(position+"  getview.......");
		UploadPhotoViewHolder holder = null;
		// A recycled view already carries its holder in the tag, so the view lookups below run
		// only for newly inflated cells.
		if (arg1 != null) {
			holder = (UploadPhotoViewHolder) arg1.getTag();
		} else {
			try {
				arg1 = LayoutInflater.from(activity).inflate(
						R.layout.flea_market_gridview_item, null);
				holder = new UploadPhotoViewHolder(this);
				holder.thumbnail = (MyImageView) arg1.findViewById(R.id.flea_market_up_pic_thumbnails);
				holder.deleteButton = (ImageButton) arg1.findViewById(R.id.flea_market_ico_delete_pic);
				holder.addButton=(ImageButton) arg1.findViewById(R.id.flea_btn_add_goods_pics);
				arg1.setTag(holder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		UploadPhotoInfo info=photos.get(position);
		if(info!=null){
			if(info.filepath==null){//添加按钮
				holder.addButton.setVisibility(View.VISIBLE);
				holder.thumbnail.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
				holder.addButton.setOnClickListener(new AddPhotoClickListener(this));
			}else{
				// Clears any click listener the reused thumbnail may still hold, since only the
				// delete button reacts in a photo cell.
				holder.thumbnail.setOnClickListener(null);
				holder.addButton.setVisibility(View.GONE);
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				LocalImageLoader.loadImage(activity, holder.thumbnail, null, info.filepath);
				// The listener captures this position and entry, so it acts on the cell as bound
				// at this call.
				holder.deleteButton.setOnClickListener(new DeletePhotoClickListener(this,position,info));
			}
		}
		return arg1;
	}
	
}
