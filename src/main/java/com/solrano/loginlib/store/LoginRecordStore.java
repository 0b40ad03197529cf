/*
 * Keeps the local login history as one JSON array under a single preference key, newest first.
 * Every change reads the whole list with Gson, edits it in memory and writes the whole list back,
 * and nothing is cached between calls. getRecords also attaches an avatar drawable taken from the
 * image loader's disk cache, or a bundled default head.
 */
package com.solrano.loginlib.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.PrefsUtil;
import com.solrano.fleamarket.R;
import com.solrano.loginlib.bean.LoginRecordBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本机的登录记录，以JSON保存在共享配置中，最近登录的在前
 */
public class LoginRecordStore {

	static final String KEY_RECORDS = "login_records";

	private Context context;

	public LoginRecordStore(Context context) {
		this.context = context;
	}

	/**
	 * 读取全部登录记录并载入头像
	 */
	public List<LoginRecordBean> getRecords() {
		List<LoginRecordBean> records = readRecords();
		for (LoginRecordBean record : records) {
			record.avatar = loadAvatar(record.userface);
		}
		return records;
	}

	/**
	 * 保存（或更新）一个用户的登录记录，并移到最前
	 */
	public void saveRecord(BaseUserBean user) {
		// Ids of 0 or below are never recorded, so an unset user adds no entry.
		if (user == null || user.userid <= 0) {
			return;
		}
		List<LoginRecordBean> records = readRecords();
		// Removing first keeps one entry per user, and re-adding at index 0 moves it to the front,
		// e.g. ids [7, 3, 9] become [3, 7, 9] after saving user 3.
		removeUser(records, user.userid);
		LoginRecordBean record = new LoginRecordBean();
		record.userid = user.userid;
		// Stores the bean's password as given; clearPassword blanks it beforehand when the
		// password is not to be remembered.
		record.password = user.password == null ? "" : user.password;
		record.nick = user.nick == null ? "" : user.nick;
		record.userface = user.userface == null ? "" : user.userface;
		records.add(0, record);
		writeRecords(records);
	}

	public void deleteRecord(int userid) {
		List<LoginRecordBean> records = readRecords();
		// Writes only when something was removed, which avoids a needless preference write.
		if (removeUser(records, userid)) {
			writeRecords(records);
		}
	}

	/**
	 * 更新记录中用户的头像地址
	 */
	public void updateFace(int userid, String face) {
		List<LoginRecordBean> records = readRecords();
		for (LoginRecordBean record : records) {
			// Only the first matching record changes, and nothing is written when the user has no
			// record.
			if (record.userid == userid) {
				record.userface = face;
				writeRecords(records);
				return;
			}
		}
	}

	private boolean removeUser(List<LoginRecordBean> records, int userid) {
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).userid == userid) {
				// Removing inside the loop is fine because the method returns right after, so only
				// the first entry with the id is removed.
				records.remove(i);
				return true;
			}
		}
		return false;
	}

	private List<LoginRecordBean> readRecords() {
		List<LoginRecordBean> records = null;
		try {
			String json = PrefsUtil.getString(context, KEY_RECORDS, "");
			if (!TextUtils.isEmpty(json)) {
				records = new com.google.gson.Gson().fromJson(json,
						new TypeToken<ArrayList<LoginRecordBean>>() {
						}.getType());
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// Missing or corrupt JSON yields an empty mutable list, so callers can add to it directly.
		return records != null ? records : new ArrayList<LoginRecordBean>();
	}

	private void writeRecords(List<LoginRecordBean> records) {
		// Gson skips the transient avatar field, so only id, password, nick and avatar address are
		// persisted.
		PrefsUtil.putString(context, KEY_RECORDS, new com.google.gson.Gson().toJson(records));
	}

	/**
	 * 头像已在图片缓存中时使用缓存的图片，否则使用默认头像
	 */
	private Drawable loadAvatar(String face) {
		try {
			// Only an image already in the disk cache is used; nothing is downloaded here, and an
			// uninitialized loader is not touched.
			if (!TextUtils.isEmpty(face) && ImageLoader.getInstance().isInited()) {
				File file = DiskCacheUtils.findInCache(face, ImageLoader.getInstance().getDiskCache());
				if (file != null && file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					if (bitmap != null) {
						return new BitmapDrawable(context.getResources(), bitmap);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		} catch (OutOfMemoryError e) {
			DebugLog.logException(e);
		}
		return context.getResources().getDrawable(R.drawable.messager_bg_default_head_mask);
	}
}
