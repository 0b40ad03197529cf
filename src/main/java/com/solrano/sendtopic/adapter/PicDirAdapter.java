/*
 * Adapter for the album list, showing each album's name, picture count and cover thumbnail. Rows
 * are recycled, and covers load asynchronously through this adapter's own ImageLoader, which the
 * owner can reach through the public field. Tapping a row opens a picture picker for that
 * directory, and setSelGoal decides which picker. setSelGoal has to be called before the tap for
 * the choice to apply.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.PhotoMulSelectAct;
import com.solrano.sendtopic.PhotoSelectActivity;
import com.solrano.sendtopic.bean.CPicdir;
import com.solrano.sendtopic.imageloader.ImageLoader;
import com.solrano.sendtopic.util.ActivityUtils;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 相册列表。点一个相册：选择目标（sel_goal）为 10 时打开单选的 PhotoSelectActivity，否则打开多选的 PhotoMulSelectAct，
 * 请求码 1。
 */
public class PicDirAdapter extends BaseAdapter {
	final Activity activity;
	final List<CPicdir> dirs;
	final int mode;
	final Handler handler;
	final LayoutInflater inflater;
	/**
	 * Public so the owner can call lock, setLoadLimit and loadImages on it.
	 */
	public final ImageLoader imageLoader;
	final int coverSize;
	/**
	 * Starts at 0, so until setSelGoal is called a tap opens the multi-select picker.
	 */
	int selGoal = 0;

	public PicDirAdapter(Activity activity, List<CPicdir> dirs, int mode, Executor executor, Handler handler) {
		this.activity = activity;
		this.dirs = dirs;
		this.mode = mode;
		this.handler = handler;
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = new ImageLoader(executor);
		this.coverSize = ActivityUtils.dip2px(activity, 64);
	}

	public void setSelGoal(int selGoal) {
		this.selGoal = selGoal;
	}

	@Override
	public int getCount() {
		return dirs.size();
	}

	@Override
	public Object getItem(int position) {
		return dirs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.photo_dir_item, parent, false);
		}
		ImageView cover = (ImageView) convertView.findViewById(IdIds.photo_dir_img);
		TextView name = (TextView) convertView.findViewById(IdIds.photo_dir_name);
		TextView num = (TextView) convertView.findViewById(IdIds.photo_dir_num);
		final CPicdir dir = dirs.get(position);
		name.setText(dir.dirshortname);
		num.setText("(" + dir.nums + ")");
		// The placeholder is shown unless the recycled row's tag already equals this cover path,
		// which means the same cover is still on screen. A null cover always gets the placeholder.
		// loadImage sets the tag to the path, so a row reused for another album drops the old
		// album's image first.
		if (dir.prevpath == null || !dir.prevpath.equals(cover.getTag())) {
			cover.setImageResource(DrawableIds.format_ico128_picture_img);
		}
		// The cover is requested again on every bind, even when the tag already matches.
		if (dir.prevpath != null) {
			// The activity's class name goes in as activityKey, and the cover is decoded at 64dp
			// square.
			imageLoader.loadImage(cover, position, activity.getLocalClassName(), dir.prevpath, coverSize, coverSize,
					null);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openDir(dir);
			}
		});
		return convertView;
	}

	/**
	 * The directory path and display name travel as the extras "dirpath" and "headtext".
	 */
	void openDir(CPicdir dir) {
		Intent i = new Intent(activity, selGoal == 10 ? PhotoSelectActivity.class : PhotoMulSelectAct.class);
		i.putExtra("dirpath", dir.dirpath);
		i.putExtra("headtext", dir.dirshortname);
		activity.startActivityForResult(i, 1);
	}
}
