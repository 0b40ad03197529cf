/*
 * Reads the scanned-file table through the shared DbManager helper, either counting the files of
 * one type or listing the files of two types. Errors are printed and swallowed: a failed count
 * returns 0 and a failed list returns the rows read so far. Callers therefore cannot tell a
 * failure from having no files.
 */
package com.solrano.sendtopic.draft;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.db.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询扫描到的文件（t_filemanager_file）。文件类型：4 文档，5 压缩包，6 安装包。
 */
public class FileMQuery {
	private final Application application;

	public FileMQuery(Application application) {
		this.application = application;
	}

	/**
	 * 某类型的文件个数。
	 */
	public long queryCount(int ftype) {
		Cursor c = null;
		try {
			SQLiteDatabase db = DbManager.getInstance(application).getReadableDatabase();
			// The type is bound as a query argument rather than joined into the SQL text.
			c = db.rawQuery("SELECT COUNT(*) FROM " + DbManager.TABLE_FILE + " WHERE ftype = ?",
					new String[] { String.valueOf(ftype) });
			// COUNT(*) yields one row; if the cursor has none, the method falls through to 0.
			if (c.moveToFirst()) {
				return c.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return 0;
	}

	/**
	 * 类型为 ftype 或 ftype2 的文件，新的在前。
	 */
	public List<CFileM> queryFiles(int ftype, int ftype2) {
		// Pass the same type twice to list a single type; for example, queryFiles(4, 4) returns
		// only documents.
		List<CFileM> list = new ArrayList<CFileM>();
		Cursor c = null;
		try {
			SQLiteDatabase db = DbManager.getInstance(application).getReadableDatabase();
			c = db.query(DbManager.TABLE_FILE, new String[] { "fileid", "filepathandname", "filepath", "dirpath",
					"prevpath", "ftype", "flag", "credate", "size" }, "ftype = ? OR ftype = ?",
					new String[] { String.valueOf(ftype), String.valueOf(ftype2) }, null, null, "credate desc");
			while (c.moveToNext()) {
				CFileM f = new CFileM();
				// These indexes follow the order of the column array in the query above.
				f.fileid = c.getInt(0);
				f.filepathandName = c.getString(1);
				f.filePath = c.getString(2);
				f.dirPath = c.getString(3);
				f.prevpath = c.getString(4);
				f.ftype = c.getInt(5);
				f.flag = c.getInt(6);
				f.credate = c.getLong(7);
				f.size = c.getLong(8);
				list.add(f);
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
}
