/*
 * Walks external storage on a worker thread started by start(), classifies each regular file with
 * typeOf, and inserts installers, archives and documents into DbManager.TABLE_FILE with
 * CONFLICT_REPLACE. scan() picks the source: either the paths from setPaths, or
 * Constant.priorityDirList followed by every root from
 * com.solrano.sendtopic.file.FileScanner.getSdCardPaths with directory filtering on. stop() sets a
 * volatile flag that scanDir checks before each entry and that report checks, so a stopped scan
 * winds down and sends no further progress. scanFiles is a separate pass that deletes rows whose
 * files no longer exist.
 */
package com.solrano.sendtopic.loader;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrano.sendtopic.bean.Constant;
import com.solrano.sendtopic.db.DbManager;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;
import com.solrano.sendtopic.file.FileUtils;
import com.solrano.sendtopic.imageloader.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 在后台线程扫描存储卡上的安装包、压缩包和文档，存入 t_filemanager_file。
 * 设了 paths 时只扫这些目录，结束时报 21；否则先扫常用下载目录（报 22），再扫整个存储卡（报 21）。
 */
public class FileScanner {
	static final String TAG = "FileScanner";
	/** 目录的最大扫描深度 */
	static final int MAX_DEPTH = 8;

	private final Activity activity;
	private ProgressListener listener;
	private List<String> paths;
	/**
	 * Written by the caller's thread in stop() and read by the scan thread, hence volatile.
	 */
	private volatile boolean stopped = false;
	private Thread thread;

	public FileScanner(Activity activity) {
		this.activity = activity;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * Read only when scan() runs, so it must be set before start(); null or an empty list selects
	 * the full-card scan.
	 */
	public void setPaths(List<String> paths) {
		this.paths = paths;
	}

	public void start() {
		// Reset here so a scanner that was stopped can be started again.
		stopped = false;
		thread = new Thread(new Runnable() {
			public void run() {
				// Runs on the new thread, so ProgressListener.onProgress is called from this
				// thread, not the UI thread.
				scan();
			}
		});
		thread.start();
	}

	public void stop() {
		stopped = true;
	}

	void scan() {
		// One writable database is opened per scan and shared by every recursive scanDir call.
		SQLiteDatabase db = DbManager.getInstance(activity.getApplication()).getWritableDatabase();
		// Explicit paths are scanned without filtering, report only code 21 and return before the
		// priority directories.
		if (paths != null && paths.size() > 0) {
			for (String p : paths) {
				scanDir(db, new File(p), 0, false);
			}
			report(21);
			return;
		}
		// Priority directories are scanned unfiltered first so code 22 can be reported before the
		// slower full-card pass.
		for (String p : Constant.priorityDirList) {
			scanDir(db, new File(p), 0, false);
		}
		report(22);
		// Fully qualified because this class has the same simple name as the other FileScanner
		// that supplies the storage roots.
		for (String root : com.solrano.sendtopic.file.FileScanner.getSdCardPaths()) {
			// filter is true only here, so isFiltered applies only during the full-card pass.
			scanDir(db, new File(root), 0, true);
		}
		report(21);
	}

	private void report(int what) {
		// Progress is dropped after stop() and when no listener is set.
		if (!stopped && listener != null) {
			listener.onProgress(what);
		}
	}

	private void scanDir(SQLiteDatabase db, File dir, int depth, boolean filter) {
		// Roots enter at depth 0, so a directory eight levels below a root is still listed and one
		// nine levels below is not.
		if (stopped || depth > MAX_DEPTH) {
			return;
		}
		File[] files = dir.listFiles();
		// listFiles returns null for unreadable paths and non-directories, which are skipped
		// without error.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (stopped) {
				return;
			}
			String name = f.getName();
			// Hidden files and hidden directories are both skipped, and nothing under a hidden
			// directory is visited.
			if (name.startsWith(".")) {
				continue;
			}
			if (f.isDirectory()) {
				// Only subdirectories are checked against the filter; a root passed to scanDir is
				// always listed.
				if (!filter || !isFiltered(f)) {
					scanDir(db, f, depth + 1, filter);
				}
			} else {
				int type = typeOf(f.getName());
				if (type > 0) {
					save(db, f, type);
				}
			}
		}
	}

	/**
	 * Constant.filterDirs 中的目录名（不分大小写）或绝对路径不扫。
	 */
	static boolean isFiltered(File dir) {
		String name = dir.getName().toLowerCase(Locale.US);
		String path = dir.getAbsolutePath();
		for (String f : Constant.filterDirs) {
			// Entries starting with "/" match as absolute path prefixes; other entries match the
			// directory name exactly after lower-casing, so they only match if written in lower
			// case.
			if (f.startsWith("/") ? path.startsWith(f) : name.equals(f)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 6 安装包，5 压缩包，4 文档，其它为 0。
	 */
	static int typeOf(String fileName) {
		FileCategory fc = FileCategoryHelper.getCategory(fileName);
		if (fc == FileCategory.Apk) {
			return 6;
		} else if (fc == FileCategory.Zip) {
			return 5;
		} else if (fc == FileCategory.Doc) {
			return 4;
		}
		return 0;
	}

	private void save(SQLiteDatabase db, File f, int type) {
		ContentValues values = new ContentValues();
		String path = f.getAbsolutePath();
		values.put("filepathandname", path);
		values.put("filepath", path);
		values.put("dirpath", FileUtils.getParentPath(path));
		values.put("prevpath", "");
		values.put("ftype", type);
		// credate holds File.lastModified, in milliseconds since the epoch.
		values.put("credate", f.lastModified());
		values.put("size", f.length());
		try {
			// A failed insert is only printed, and the scan continues with the next file.
			db.insertWithOnConflict(DbManager.TABLE_FILE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除表中已不存在的文件；dirs 不为 null 时只查这些目录下的记录。
	 */
	public void scanFiles(Application application, List<String> dirs) {
		SQLiteDatabase db = DbManager.getInstance(application).getWritableDatabase();
		List<String> missing = new ArrayList<String>();
		Cursor c = null;
		try {
			// Every row is read; the dirs filter is applied in Java against the stored dirpath
			// rather than in the query.
			c = db.query(DbManager.TABLE_FILE, new String[] { "filepathandname", "dirpath" }, null, null, null, null, null);
			while (c.moveToNext()) {
				String path = c.getString(0);
				// dirs is matched against dirpath exactly, so an empty list skips every row and
				// removes nothing.
				if (dirs != null && !dirs.contains(c.getString(1))) {
					continue;
				}
				if (!new File(path).exists()) {
					missing.add(path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Deletion happens after the cursor is closed, so no rows are removed from the table while
		// it is being iterated; each delete matches one exact filepathandname.
		for (String path : missing) {
			db.delete(DbManager.TABLE_FILE, "filepathandname = ?", new String[] { path });
		}
		Log.v(TAG, "removed " + missing.size() + " missing files");
	}
}
