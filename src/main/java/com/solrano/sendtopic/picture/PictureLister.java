/*
 * Builds picture lists from the media store through FileCategoryHelper and keeps a per-directory
 * summary table. getPicList returns every picture as a FileItem record. getDirPaths and
 * saveDirectories reduce such a list to its distinct parent directories. saveDirectories also
 * counts pictures per directory, takes the first one seen as the preview, and replaces the rows of
 * the picture-directory table in one transaction. getPicListByDir and getPicListByPath list the
 * pictures under one path prefix, sorted by date, as CFileM or FileItem records, and skip those
 * ImageChecker excludes.
 */
package com.solrano.sendtopic.picture;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.solrano.sendtopic.db.DbManager;
import com.solrano.sendtopic.db.FileDbHelper;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.bean.CPicdir;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;
import com.solrano.sendtopic.file.FileSortHelper.SortMethod;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.file.FileUtils;
import com.solrano.sendtopic.util.ImageChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureLister {

	public static List<FileItem> getPicList(Activity mcontext) {
		List<FileItem> pics = new ArrayList<FileItem>();
		Cursor c;

		FileCategoryHelper fc = new FileCategoryHelper(mcontext);
		fc.setCategory(FileCategory.Picture);

		// Columns 0 to 3 of the returned cursor are read as id, path, size and modification time,
		// so the query's projection must keep that order.
		c = fc.query(fc.getSelection(), SortMethod.type);
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				FileItem temp = new FileItem();
				temp.id = c.getLong(0);
				temp.path = c.getString(1);
				temp.name = FileUtils.getFileName(temp.path);
				temp.size = c.getLong(2);
				temp.dateModified = c.getLong(3);
				pics.add(temp);
				System.out.println("query: " + temp.path);
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		System.out.println("getPicList --->size:" + pics.size());
		return pics;
	}
	public static List<CFileM> getPicListByDir(Activity mcontext,String dirPath) {
		List<CFileM> pics = new ArrayList<CFileM>();
		Cursor c = null;
		FileCategoryHelper fc = new FileCategoryHelper(mcontext);
		fc.setCategory(FileCategory.Picture);
		Uri uri = fc.getUri(fc.getSelection());
		String query = fc.getSortOrder(SortMethod.date);
		String[] columns = { "_id", "_data", "_size", "date_modified", "title", "_display_name" };
		try {
			String where = "_data LIKE  ?";
			// The prefix match also picks up files in subdirectories and in sibling directories
			// whose names start with dirPath. Narrowing that down is left to the
			// ImageChecker.isExcluded check after the query.
			String[] whereArgs = new String[]{dirPath+"%"};
			c = mcontext.getContentResolver().query(uri, columns, where, whereArgs, query);
			if (null != c && c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					CFileM temp = new CFileM();
					// Columns follow the projection above: 0 id, 1 path, 2 size, 3 modification
					// time.
					temp.fileid = c.getInt(0);
					temp.filepathandName = c.getString(1);
					temp.ftype = 3;
					temp.filePath = temp.filepathandName;
					temp.prevpath = temp.filepathandName;
					// Excluded rows are skipped, but the cursor still advances below, so an
					// excluded row does not end the loop.
					if(ImageChecker.isExcluded(dirPath, temp.filePath)){
						//过滤
					}else{
						temp.credate = c.getLong(3);
						temp.size = c.getLong(2);
						temp.flag = 2;
						temp.dirPath = dirPath;
						pics.add(temp);
						System.out.println("query: " + temp.filepathandName);
					}
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		System.out.println("getPicListByDir --->size:" + pics.size());
		return pics;
	}
	public static List<String> getDirPaths(List<FileItem> pics) {
		List<String> dirPaths = new ArrayList<String>();
		Map<String, String> hm = new HashMap<String, String>();
		for (FileItem fi : pics) {
			// Cuts the path at its last slash, so "/a/b/c.jpg" gives "/a/b". A path with no slash
			// makes substring throw.
			String dirPath = fi.path.substring(0, fi.path.lastIndexOf("/"));
			// The map only detects repeats, so the list keeps each directory once, in the order it
			// was first met.
			String temp = hm.get(dirPath);
			if (null == temp) {
				hm.put(dirPath, dirPath);
				dirPaths.add(dirPath);
			}
		}
		hm.clear();
		return dirPaths;
	}
	public static void saveDirectories(Activity activity, List<FileItem> picList) {
		FileDbHelper dbHelper=new FileDbHelper(activity.getApplication());
		CPicdir picdir;
		Map<String, CPicdir> pathAndPic = new HashMap<String, CPicdir>();
		for (FileItem file : picList) {
			//过滤
			if(ImageChecker.isInvalid(file.path)){
				continue;
			}else{
				String dir = FileUtils.getParentPath(file.path);
				picdir = pathAndPic.get(dir);
				// The first picture seen in a directory becomes its preview, and later ones only
				// raise the count. So "/a/1.jpg" and "/a/2.jpg" yield one entry with nums 2 and
				// prevpic "/a/1.jpg".
				if (null != picdir) {
					picdir.nums++;
				} else {
					picdir = new CPicdir();
					picdir.dirpath = dir;
					picdir.nums = 1;
					picdir.prevpath = file.path;
					picdir.dirshortname = FileUtils.getFileName(dir);
					pathAndPic.put(picdir.dirpath, picdir);
					 System.out.println(" picdir.prevpath: "+picdir.prevpath);
				}
			}
		}
		// Existing rows are cleared before and outside the transaction below. If the inserts roll
		// back, the table is left empty rather than restored.
		dbHelper.clearPicDirs();
		SQLiteDatabase mDb=null;
		try {
			mDb = DbManager.getInstance(activity.getApplication())
					.getWritableDatabase();
			mDb.beginTransaction();
			Collection<CPicdir> fs = pathAndPic.values();
			for (CPicdir filePic : fs) {
				ContentValues values = new ContentValues();
				values.put("dirpath", filePic.dirpath);
				values.put("dirshortname", filePic.dirshortname);
				// newnum is not set in this method, so the row gets whatever the CPicdir object
				// holds by default.
				values.put("newnum", filePic.newnum);
				values.put("prevpic", filePic.prevpath);
				values.put("nums", filePic.nums);
				mDb.insert("t_filemanager_picdir", null, values);
			}
			// Without this mark, endTransaction rolls all the inserts back.
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// endTransaction sits in its own try, so a failure there, including when the database
			// was never opened, is only printed.
			try {
				mDb.endTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		pathAndPic.clear();
	}
	public static List<FileItem> getPicListByPath(Activity mcontext,String dirPath) {
		List<FileItem> pics = new ArrayList<FileItem>();
		Cursor c = null;
		FileCategoryHelper fc = new FileCategoryHelper(mcontext);
		fc.setCategory(FileCategory.Picture);
		Uri uri = fc.getUri(fc.getSelection());
		String query = fc.getSortOrder(SortMethod.date);
		String[] columns = { "_id", "_data", "_size", "date_modified", "title", "_display_name" };
		try {
			String where = "_data LIKE  ?";
			String[] whereArgs = new String[]{dirPath+"%"};
			c = mcontext.getContentResolver().query(uri, columns, where, whereArgs, query);
			if (null != c && c.getCount() > 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					FileItem temp = new FileItem();
					temp.id = c.getLong(0);
					temp.path = c.getString(1);
					if(ImageChecker.isExcluded(dirPath, temp.path)){
						//过滤
					}else{
						temp.name = FileUtils.getFileName(temp.path);
						temp.size = c.getLong(2);
						temp.dateModified = c.getLong(3);
						pics.add(temp);
						System.out.println("query: " + temp.path);
					}
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		System.out.println("getPicListByDir --->size:" + pics.size());
		return pics;
	}
}
