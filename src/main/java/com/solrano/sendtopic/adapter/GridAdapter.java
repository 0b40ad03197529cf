/*
 * Multi-select photo grid over CFileM entries, whose check marks are read from the shared
 * CAPP.uploadfileMap keyed by filepathandName. A tap goes through toggle: adding happens here
 * before code 61, while removal is left to whoever handles code 62, so the map and the marks agree
 * only after the handler runs and the grid is redrawn. The ImageLoader is public so scroll
 * handling can lock it.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.imageloader.ImageLoader;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.view.ToastUtil;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 相册图片多选格子。点一张图选中或取消：选中时加入 CAPP 并发代码 61，取消时发代码 62（msg.obj 为路径），最多 10 张。
 */
public class GridAdapter extends BaseAdapter {
	final Activity activity;
	final List<CFileM> files;
	final int mode;
	final Handler handler;
	final LayoutInflater inflater;
	public final ImageLoader imageLoader;
	final int cellSize;

	public GridAdapter(Activity activity, List<CFileM> files, int mode, Handler handler, Executor executor) {
		this.activity = activity;
		this.files = files;
		this.mode = mode;
		this.handler = handler;
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = new ImageLoader(executor);
		this.cellSize = ActivityUtils.dip2px(activity, 100);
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
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.photo_grid_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
		}
		ImageView image = (ImageView) convertView.findViewById(IdIds.photo_grid_img);
		ImageView check = (ImageView) convertView.findViewById(IdIds.photo_grid_check);
		final CFileM file = files.get(position);
		// Only a cell whose tag is not already this path drops back to the placeholder.
		if (!file.filepathandName.equals(image.getTag())) {
			image.setImageResource(DrawableIds.format_ico128_picture_img);
		}
		imageLoader.loadImage(image, position, activity.getLocalClassName(), file.filepathandName, cellSize,
				cellSize, null);
		// The mark is recomputed from CAPP on every bind, so only a redraw after the map changes
		// moves it.
		check.setImageResource(CAPP.uploadfileMap.containsKey(file.filepathandName) ? DrawableIds.post_item_checked
				: DrawableIds.post_item_unchecked);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle(file);
			}
		});
		return convertView;
	}

	void toggle(CFileM file) {
		String key = file.filepathandName;
		// A path already selected is handed to the handler for removal.
		if (CAPP.uploadfileMap.containsKey(key)) {
			handler.obtainMessage(62, key).sendToTarget();
		} else if (CAPP.uploadfileMap.size() >= 10) {
			ToastUtil.showToast(activity, "最多只能选择10张图片");
		} else {
			// The file is added before the message so that a handler looking the path up in CAPP
			// finds it.
			CAPP.addUploadList(file);
			handler.obtainMessage(61, key).sendToTarget();
		}
	}
}
