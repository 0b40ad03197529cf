/*
 * Runs on the Looper thread that created it and applies a LoadTask result to one list row: an
 * ApkInfo for APK files and a Bitmap otherwise. Each category has a default icon for a null
 * result. Music and video rows without a thumbnail also show a duration text in sizeView. A tag of
 * 0 on the icon view makes the handler ignore the result.
 */
package com.solrano.sendtopic.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.bean.ApkInfo;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;
import com.solrano.sendtopic.util.FileNames;

class IconHandler extends Handler {

	final AsyncIconLoader loader;
	private final ImageView icon;
	private final FileCategory category;
	private final TextView title;
	private final String fileName;
	private final TextView sizeView;
	private final String filePath;

	IconHandler(AsyncIconLoader loader, ImageView icon,
			FileCategory category, TextView title, String fileName,
			TextView sizeView, String filePath) {
		super();
		this.loader = loader;
		this.icon = icon;
		this.category = category;
		this.title = title;
		this.fileName = fileName;
		this.sizeView = sizeView;
		this.filePath = filePath;
	}

	@Override
	public void handleMessage(Message msg) {
		// The tag must be an Integer or null for this cast to succeed.
		Integer setDefault = (Integer) icon.getTag();
		// tag为0时不显示加载结果
		if (setDefault == null || setDefault != 0) {
			if (category == FileCategory.Apk) {
				// A null item, or one without an icon, falls back to the stock APK icon with
				// fileName as the title. The size view is hidden in both branches.
				ApkInfo item = (ApkInfo) msg.obj;
				if (item == null || item.icon == null) {
					if (title != null) {
						title.setText(fileName);
					}
					icon.setImageResource(DrawableIds.format_ico128_apk_img);
				} else {
					icon.setImageDrawable(item.icon);
					if (item.appName != null) {
						if (title != null) {
							title.setText(item.appName);
						}
						Log.e("ApkInfo", item.appName);
					} else {
						if (title != null) {
							title.setText(fileName);
						}
						Log.e("ApkInfo  null", "title.setText( filename )"
								+ fileName);
					}
				}
				loader.setTextAndVisibility(sizeView, View.GONE, null);
			} else {
				Bitmap bitmap = (Bitmap) msg.obj;
				// For music and video, a thumbnail hides the size view; without one, the view
				// shows FileNames.getDuration(filePath). Picture rows only swap the icon, and
				// other categories leave the row untouched.
				if (category == FileCategory.Music) {
					if (bitmap != null) {
						icon.setImageBitmap(bitmap);
						loader.setTextAndVisibility(sizeView, View.GONE, null);
					} else {
						icon.setImageResource(DrawableIds.format_ico128_music_img);
						loader.setTextAndVisibility(sizeView, View.VISIBLE,
								FileNames.getDuration(filePath));
					}

				} else if (category == FileCategory.Video) {
					if (bitmap != null) {
						icon.setImageBitmap(bitmap);
						loader.setTextAndVisibility(sizeView, View.GONE, null);
					} else {
						icon.setImageResource(DrawableIds.format_ico128_video_img);
						loader.setTextAndVisibility(sizeView, View.VISIBLE,
								FileNames.getDuration(filePath));
					}
				} else if (category == FileCategory.Picture) {
					if (bitmap != null) {
						icon.setImageBitmap(bitmap);
					} else {
						icon.setImageResource(DrawableIds.format_ico128_picture_img);
					}
				}
			}
		}
	}
}
