/*
 * Binds image FileItems to fixed-height grid cells for single selection. Each adapter owns an
 * ImageLoader on the given executor, public so scroll handling can lock it. A tap only posts the
 * position to the handler, which produces the result.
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
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.imageloader.ImageLoader;
import com.solrano.sendtopic.util.ActivityUtils;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 相册图片单选格子。点一张图时 handler 收到代码 1，arg1 为位置。
 */
public class FileGridAdapter extends BaseAdapter {
	final Activity activity;
	final List<FileItem> files;
	final Handler handler;
	final LayoutInflater inflater;
	public final ImageLoader imageLoader;
	final int cellSize;

	public FileGridAdapter(Activity activity, List<FileItem> files, Handler handler, Executor executor) {
		this.activity = activity;
		this.files = files;
		this.handler = handler;
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = new ImageLoader(executor);
		// This one value is used both as the cell height and as the width and height passed to
		// loadImage.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.photo_grid_item, parent, false);
			// Only the height is fixed; the width follows the grid column.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
		}
		ImageView image = (ImageView) convertView.findViewById(IdIds.photo_grid_img);
		// The shared cell layout has a check mark that single selection never uses.
		convertView.findViewById(IdIds.photo_grid_check).setVisibility(View.GONE);
		FileItem item = files.get(position);
		// A cell whose tag already equals this path keeps its current image; any other cell shows
		// the placeholder until loadImage supplies the picture.
		if (!item.path.equals(image.getTag())) {
			image.setImageResource(DrawableIds.format_ico128_picture_img);
		}
		// Along with the path and size, the request carries the position and the activity's local
		// class name.
		imageLoader.loadImage(image, position, activity.getLocalClassName(), item.path, cellSize, cellSize, null);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// arg1 carries the position captured at bind time.
				handler.obtainMessage(1, position, 0).sendToTarget();
			}
		});
		return convertView;
	}
}
