/*
 * Holds the database directory as a static path: it starts under external storage, and init
 * switches it to the app's own database folder.
 */
package com.solrano.message.lexunframeservice.control;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 消息模块本地数据的存放目录
 */
public class AppStorage {
	/** 数据库目录，init之前为外部存储下的目录 */
	public static String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/solrano/public_msg_friend/db";

	/**
	 * 改用应用自己的数据库目录
	 */
	public static void init(Context context) {
		// Takes the parent of the path Android gives for lexunmessage.db; if there is none, the
		// old value stays.
		File dir = context.getApplicationContext().getDatabasePath("lexunmessage.db").getParentFile();
		if (dir != null) {
			dbDir = dir.getAbsolutePath();
		}
	}
}
