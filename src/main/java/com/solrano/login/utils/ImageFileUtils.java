/*
 * Static helpers for avatar files and phone display: they choose and create the avatar directory,
 * write a bitmap into it as JPEG, and mask a phone number.
 */
package com.solrano.login.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solrano.common.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像图片文件的读写及手机号显示
 */
public class ImageFileUtils {

	/**
	 * 头像图片的保存目录，外部存储不可用时使用应用内部目录
	 */
	public static String getImageDir(Context context) {
		File dir = null;
		try {
			// External app storage may be absent or unmounted and then yields null; the internal
			// files directory is the fallback.
			dir = context.getExternalFilesDir("face");
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		if (dir == null) {
			dir = new File(context.getFilesDir(), "face");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	/**
	 * 把图片以JPEG格式保存为dir/name
	 */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			out = new FileOutputStream(new File(folder, name));
			// Quality is 90 on the 0–100 JPEG scale, and the data is written as JPEG whatever
			// extension the name has.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return true;
		} catch (Exception e) {
			DebugLog.logException(e);
			return false;
		} finally {
			if (out != null) {
				try {
					// Errors on close are ignored; the result was already decided by the try or
					// catch branch.
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 隐藏手机号中间四位，如13812345678显示为138****5678
	 */
	public static String formatPhone(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return "";
		}
		// Shorter strings are returned unmasked. Longer ones keep the first 3 and last 4
		// characters, with the middle replaced by four asterisks, e.g. a 13-character string loses
		// its middle six.
		if (phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}
}
