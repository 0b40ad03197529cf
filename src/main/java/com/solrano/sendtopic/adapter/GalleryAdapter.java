/*
 * Shows the chosen CFileM entries as square thumbnails in a Gallery strip and also acts as the
 * strip's click listener. A tap removes nothing itself: it posts code 62 with the file's
 * filepathandName, leaving removal from the list and from CAPP to the handler.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.LocalImageLoader;

import java.util.List;

/**
 * 底部的已选文件条。点一项就取消选中它：handler 收到代码 62，msg.obj 为文件路径。
 */
public class GalleryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final Activity activity;
	/** 显示的已选文件 */
	public final List<CFileM> files;
	final Handler handler;

	public GalleryAdapter(Activity activity, List<CFileM> files, Handler handler) {
		this.activity = activity;
		this.files = files;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter sets itself as the click listener of whatever AdapterView asks for a view;
		// repeating this on each call only sets the same listener again.
		if (parent instanceof AdapterView) {
			((AdapterView<?>) parent).setOnItemClickListener(this);
		}
		// A new ImageView is built on every call and convertView is ignored, so no view is reused.
		ImageView iv = new ImageView(activity);
		int size = ActivityUtils.dip2px(activity, 60);
		iv.setLayoutParams(new Gallery.LayoutParams(size, size));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setPadding(2, 2, 2, 2);
		iv.setBackgroundResource(DrawableIds.post_item_bg);
		iv.setImageResource(DrawableIds.format_ico128_picture_img);
		// The view starts with the placeholder, and LocalImageLoader is given the file's path to
		// fill it.
		LocalImageLoader.loadImage(activity, iv, null, files.get(position).filepathandName);
		return iv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores a position outside files.
		if (position >= 0 && position < files.size()) {
			handler.obtainMessage(62, files.get(position).filepathandName).sendToTarget();
		}
	}
}
