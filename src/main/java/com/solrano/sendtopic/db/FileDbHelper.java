/*
 * Reads and clears the album table through the shared DbManager helper. Both methods print and
 * swallow database errors, so callers get an empty or partial list, or a silent no-op, rather than
 * an exception.
 */
package com.solrano.sendtopic.db;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.sendtopic.bean.CPicdir;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册表的读取和清空。
 */
public class FileDbHelper {
	private final Application application;

	public FileDbHelper(Application application) {
		this.application = application;
	}

	/**
	 * 所有相册，图片多的在前；出错时返回已读到的部分。
	 */
	public List<CPicdir> queryPicDirs() {
		List<CPicdir> list = new ArrayList<CPicdir>();
		Cursor c = null;
		try {
			SQLiteDatabase db = DbManager.getInstance(application).getReadableDatabase();
			// The column order here fixes the cursor indexes read below. Albums with equal nums
			// are ordered by name.
			c = db.query(DbManager.TABLE_PICDIR, new String[] { "dirpath", "dirshortname", "prevpic", "nums", "newnum" },
					null, null, null, null, "nums desc, dirshortname asc");
			while (c.moveToNext()) {
				CPicdir dir = new CPicdir();
				dir.dirpath = c.getString(0);
				dir.dirshortname = c.getString(1);
				dir.prevpath = c.getString(2);
				dir.nums = c.getInt(3);
				dir.newnum = c.getInt(4);
				list.add(dir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	public void clearPicDirs() {
		try {
			// A null where-clause deletes every row.
			DbManager.getInstance(application).getWritableDatabase().delete(DbManager.TABLE_PICDIR, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
