/*
 * Shows one category's files as rows, reusing each row through a FileRowHolder kept in its tag.
 * The category only changes how the icon is loaded. In multi-select mode each check mark is read
 * from whether its path is a key in the shared CAPP.uploadfileMap, so the marks follow changes to
 * that map on the next redraw. selectedPosition only drives the row background.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.loader.ImageLoader;

import java.util.List;

/**
 * 分类文件列表（音乐、视频、安装包、压缩包、文档）。多选模式（maxSelect 为 11）下每行显示选中标记。
 * 点击由 CategoryItemClickListener 处理。
 */
public class CategoryFileAdapter extends BaseAdapter {
	final Activity activity;
	final List<FileItem> files;
	final Handler handler;
	final int maxSelect;
	final LayoutInflater inflater;
	FileCategory category = FileCategory.All;
	/** 最后点中的行，-1 为没有 */
	public int selectedPosition = -1;

	public CategoryFileAdapter(Activity activity, List<FileItem> files, Handler handler, int maxSelect) {
		this.activity = activity;
		this.files = files;
		this.handler = handler;
		this.maxSelect = maxSelect;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setCategory(FileCategory category) {
		this.category = category;
		// Resetting the highlight keeps it off whatever file takes the old index in the new
		// category.
		selectedPosition = -1;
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
		FileRowHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.post_file_item, parent, false);
			holder = new FileRowHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FileRowHolder) convertView.getTag();
		}
		FileItem item = files.get(position);
		holder.name.setText(item.name);
		holder.info.setText(Formatter.formatFileSize(activity, item.size));
		holder.time.setVisibility(View.GONE);
		// Only Apk rows also pass the name TextView to ImageLoader.display along with the icon;
		// for other categories that argument is null.
		ImageLoader.display(activity, category == FileCategory.Apk ? holder.name : null, holder.time, holder.icon,
				null, item.path, item.path, position);
		// 11 is the multi-select value; with any other maxSelect the mark stays hidden.
		if (maxSelect == 11) {
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setImageResource(CAPP.uploadfileMap.containsKey(item.path) ? DrawableIds.post_item_checked
					: DrawableIds.post_item_unchecked);
		} else {
			holder.check.setVisibility(View.GONE);
		}
		// Both branches set a background, so a recycled row drops its old highlight; with
		// selectedPosition 3 only row 3 gets the selected drawable, and with -1 no row does.
		convertView.setBackgroundResource(position == selectedPosition ? DrawableIds.post_item_selected_bg
				: DrawableIds.post_item_bg);
		return convertView;
	}

	/**
	 * 文件行（post_file_item）的控件。
	 */
	static class FileRowHolder {
		final ImageView icon;
		final TextView name;
		final TextView info;
		final TextView time;
		final ImageView check;

		/**
		 * Looks up the five views once for each inflated row; FileListAdapter uses this holder
		 * with the same post_file_item layout, so these ids must stay in that layout.
		 */
		FileRowHolder(View row) {
			icon = (ImageView) row.findViewById(IdIds.file_item_icon);
			name = (TextView) row.findViewById(IdIds.file_item_name);
			info = (TextView) row.findViewById(IdIds.file_item_info);
			time = (TextView) row.findViewById(IdIds.file_item_time);
			check = (ImageView) row.findViewById(IdIds.file_item_check);
		}
	}
}
