/*
 * Shows an icon for a file row. display sets the category's default drawable at once, then for
 * installer, music, video and picture files it hands an AsyncIconLoader a fetcher that produces
 * the real image in the background. Unless the caller passes its own ImageFetcher, FileIconFetcher
 * does that work: it reads the package archive, makes a video or picture thumbnail, or decodes
 * embedded cover art, depending on the category. fetch returns an ApkInfo for installers and a
 * Bitmap otherwise, and null on any failure.
 */
package com.solrano.sendtopic.loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.bean.ApkInfo;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;
import com.solrano.sendtopic.imageloader.AsyncIconLoader;
import com.solrano.sendtopic.imageloader.ImageFetcher;
import com.solrano.sendtopic.picture.PictureCompressor;

/**
 * 文件图标：先显示分类的默认图标，安装包、音乐、视频、图片再由 AsyncIconLoader 在后台换成各自的图标或缩略图。
 */
public class ImageLoader {
	/**
	 * Passed as both the requested width and height when decoding a picture thumbnail.
	 */
	static final int ICON_SIZE = 96;

	/**
	 * @param nameView 安装包显示应用名，可为 null
	 * @param sizeView 音乐、视频没有缩略图时显示时长，可为 null
	 * @param fetcher 为 null 时按文件分类取图标
	 * @param key 缓存键，为空时用 filePath
	 * @param position 列表中的位置，用于滑动时的加载范围
	 */
	public static void display(Activity activity, TextView nameView, TextView sizeView, ImageView iconView,
			ImageFetcher fetcher, String filePath, String key, int position) {
		FileCategory category = FileCategoryHelper.getCategory(filePath);
		// Set before the empty-path check, so a reused view never keeps the previous row's image,
		// even when there is nothing to load.
		iconView.setImageResource(getDefaultIcon(category));
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		if (category == FileCategory.Apk || category == FileCategory.Music || category == FileCategory.Video
				|| category == FileCategory.Picture) {
			AsyncIconLoader loader = new AsyncIconLoader();
			loader.setPosition(position);
			// An empty key falls back to filePath; for example, a null key with "/sdcard/a.mp3"
			// loads under "/sdcard/a.mp3". The default fetcher uses the application context, so
			// the background work does not hold the activity.
			loader.loadIcon(nameView, iconView, sizeView, TextUtils.isEmpty(key) ? filePath : key,
					fetcher != null ? fetcher : new FileIconFetcher(activity.getApplicationContext(), category),
					category, filePath);
		}
	}

	/**
	 * Maps a category to its placeholder drawable; any category not listed gets the generic icon.
	 */
	public static int getDefaultIcon(FileCategory category) {
		if (category == FileCategory.Apk) {
			return DrawableIds.format_ico128_apk_img;
		} else if (category == FileCategory.Music) {
			return DrawableIds.format_ico128_music_img;
		} else if (category == FileCategory.Video) {
			return DrawableIds.format_ico128_video_img;
		} else if (category == FileCategory.Picture) {
			return DrawableIds.format_ico128_picture_img;
		} else if (category == FileCategory.Zip) {
			return DrawableIds.format_ico128_zip_img;
		} else if (category == FileCategory.Doc) {
			return DrawableIds.format_ico128_doc_img;
		}
		return DrawableIds.format_ico128_other_img;
	}

	/**
	 * 按分类取图标：安装包的图标和应用名，视频和图片的缩略图，音乐内嵌的封面。
	 */
	static class FileIconFetcher implements ImageFetcher {
		final Context context;
		final FileCategory category;

		FileIconFetcher(Context context, FileCategory category) {
			this.context = context;
			this.category = category;
		}

		@Override
		public Object fetch(String path) {
			try {
				if (category == FileCategory.Apk) {
					PackageManager pm = context.getPackageManager();
					// Reads the uninstalled archive itself; a file that is not a valid package
					// gives null info, and fetch then returns null.
					PackageInfo info = pm.getPackageArchiveInfo(path, 0);
					if (info == null || info.applicationInfo == null) {
						return null;
					}
					ApplicationInfo ai = info.applicationInfo;
					// The archive path is put in both source fields so that loadIcon and loadLabel
					// can read resources from a package that is not installed.
					ai.sourceDir = path;
					ai.publicSourceDir = path;
					ApkInfo apk = new ApkInfo();
					apk.icon = ai.loadIcon(pm);
					CharSequence label = ai.loadLabel(pm);
					apk.appName = label == null ? null : label.toString();
					return apk;
				} else if (category == FileCategory.Video) {
					// MICRO_KIND asks for the small square thumbnail; the result is null when no
					// frame can be extracted.
					return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
				} else if (category == FileCategory.Picture) {
					return PictureCompressor.decodeSampledBitmap(path, ICON_SIZE, ICON_SIZE);
				} else if (category == FileCategory.Music) {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					try {
						retriever.setDataSource(path);
						byte[] art = retriever.getEmbeddedPicture();
						// A track without embedded art gives null, leaving the default music icon
						// in place.
						return art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
					} finally {
						// Release runs in finally, so the native retriever is freed even when
						// setDataSource throws.
						retriever.release();
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
