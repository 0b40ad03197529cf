/*
 * Lists the entries of one storage directory and routes taps. A folder tap pushes the folder onto
 * the owner's dirStack and sets currentDirPath before code 2 asks for a relist. A file tap either
 * toggles membership in the shared CAPP.uploadfileMap (multi-select, capped at 10) or highlights
 * the row and passes the file to returnResult. The adapter assumes its activity is an
 * AddResActivity and reuses CategoryFileAdapter's row holder.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrano.sendtopic.AddResActivity;
import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.adapter.CategoryFileAdapter.FileRowHolder;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.loader.ImageLoader;
import com.solrano.sendtopic.view.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 存储卡目录列表。点目录进入下一级（handler 代码 2 重新列出 currentDirPath）；
 * 点文件时多选模式（maxSelect 为 11）下选中或取消（代码 61、62），否则直接返回这个文件。
 */
public class FileListAdapter extends BaseAdapter {
	final Activity activity;
	final List<FileItem> files;
	final Handler handler;
	final int maxSelect;
	final Executor executor;
	final LayoutInflater inflater;
	/** 最后点中的行，-1 为没有 */
	public int selectedPosition = -1;

	public FileListAdapter(Activity activity, List<FileItem> files, Handler handler, int maxSelect,
			Executor executor) {
		this.activity = activity;
		this.files = files;
		this.handler = handler;
		this.maxSelect = maxSelect;
		this.executor = executor;
		this.inflater = LayoutInflater.from(activity);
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
		FileRowHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.post_file_item, parent, false);
			holder = new FileRowHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FileRowHolder) convertView.getTag();
		}
		final FileItem item = files.get(position);
		// isDirectory reaches the file system on every bind, and a path that no longer exists
		// counts as a file.
		final boolean isDir = new File(item.path).isDirectory();
		holder.name.setText(item.name);
		holder.time.setVisibility(View.GONE);
		String date = DateFormat.format("yyyy-MM-dd", item.dateModified).toString();
		if (isDir) {
			holder.icon.setImageResource(DrawableIds.format_ico128_folder_img);
			holder.info.setText(date);
			// Folders never show a check mark, so they can only be opened, not selected.
			holder.check.setVisibility(View.GONE);
		} else {
			holder.info.setText(Formatter.formatFileSize(activity, item.size) + "  " + date);
			ImageLoader.display(activity, null, holder.time, holder.icon, null, item.path, item.path, position);
			if (maxSelect == 11) {
				holder.check.setVisibility(View.VISIBLE);
				holder.check.setImageResource(CAPP.uploadfileMap.containsKey(item.path)
						? DrawableIds.post_item_checked : DrawableIds.post_item_unchecked);
			} else {
				holder.check.setVisibility(View.GONE);
			}
		}
		convertView.setBackgroundResource(position == selectedPosition ? DrawableIds.post_item_selected_bg
				: DrawableIds.post_item_bg);
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onItemClick(position, item, isDir);
			}
		});
		return convertView;
	}

	void onItemClick(int position, FileItem item, boolean isDir) {
		// The cast throws if this adapter is used from any other activity.
		AddResActivity owner = (AddResActivity) activity;
		if (isDir) {
			// Clearing the highlight keeps it off the row that takes the same index in the new
			// directory.
			selectedPosition = -1;
			owner.currentDirPath = item.path;
			FileItem dir = new FileItem();
			dir.path = item.path;
			dir.name = item.name;
			owner.dirStack.add(dir);
			handler.sendEmptyMessage(2);
		} else if (maxSelect == 11) {
			// Removing the path from CAPP is left to whoever handles code 62; it is not done here.
			if (CAPP.uploadfileMap.containsKey(item.path)) {
				handler.obtainMessage(62, item.path).sendToTarget();
			} else if (CAPP.uploadfileMap.size() >= 10) {
				ToastUtil.showToast(activity, "最多只能选择10个文件");
			} else {
				// The path serves as both filepathandName and filePath, and the entry is added to
				// CAPP before code 61 is sent, so the handler can look it up by path.
				CFileM cf = new CFileM();
				cf.filepathandName = item.path;
				cf.filePath = item.path;
				cf.prevpath = "";
				cf.size = item.size;
				CAPP.addUploadList(cf);
				handler.obtainMessage(61, item.path).sendToTarget();
			}
			notifyDataSetChanged();
		} else {
			// The row is highlighted and redrawn before returnResult passes the file to the owner.
			selectedPosition = position;
			notifyDataSetChanged();
			owner.returnResult(item);
		}
	}
}
