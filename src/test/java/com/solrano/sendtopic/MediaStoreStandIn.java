package com.solrano.sendtopic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (authority "media"): it answers the image, audio and video tables with the
 * files a test added, by their extension, and takes "_data LIKE ?" as a path prefix.
 */
public class MediaStoreStandIn extends ContentProvider {

	static final List<File> files = new ArrayList<File>();

	/** Registers the media store with the given files. */
	public static void register(List<File> media) {
		files.clear();
		files.addAll(media);
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor c = new MatrixCursor(projection);
		for (File f : files) {
			String name = f.getName();
			String table = name.endsWith(".jpg") ? "images" : name.endsWith(".mp3") ? "audio" : name.endsWith(".mp4") ? "video" : "";
			if (table.isEmpty() || !uri.getPath().contains(table) || args != null && !f.getPath().startsWith(args[0].replace("%", ""))) {
				continue;
			}
			Object[] row = new Object[projection.length];
			for (int i = 0; i < row.length; i++) {
				String col = projection[i];
				row[i] = col.equals("_id") ? files.indexOf(f) + 1 : col.equals("_data") ? f.getPath() : col.equals("_size") ? f.length()
						: col.equals("date_modified") ? f.lastModified() / 1000 : name;
			}
			c.addRow(row);
		}
		return c;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
