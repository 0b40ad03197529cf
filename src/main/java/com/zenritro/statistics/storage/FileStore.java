/*
 * Resolves a directory on external storage, or on the app cache directory when external storage is
 * not mounted, creates it if needed, and writes text files into it. The constructor must run
 * before any call, because it fills the shared cache path.
 */
package com.zenritro.statistics.storage;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zenritro.statistics.file.FileUtils;

import java.io.File;

public class FileStore
{
    private static String externalDir = Environment
    	.getExternalStorageDirectory().getPath();
    /**
     * Static and overwritten by every constructor call, so all instances share the cache path of
     * the most recent Context.
     */
    private static String cacheDir = null;
	
	public FileStore(Context context)
	{
    	cacheDir = context.getCacheDir().getPath();
	}
    
    /** 
     * 根据给定路径，获得实际存储路径
     * 
	 * @param dir 相对于存储根目录的路径
	 * @return String 最终存储路径
	 */
    public String getOrCreateDir(String dir) {
		
		// The relative dir is appended directly, so it should start with a separator; "/logs"
		// becomes "<root>/logs".
		String path = Environment
		.getExternalStorageState()
		.equals(
				Environment.MEDIA_MOUNTED) ? externalDir + dir
				: cacheDir + dir;
		
		File f = new File(path);
		if (!f.exists())
		{
			f.mkdirs();
		}
		return path;
	}
    
	/**页面文件保存接口
	 * @param pageText 要保存的页面文件
	 * @param fileName 要保存的页面文件的文件名
	 * @return 是否保存成功
	 */
	public boolean saveText(String pageText, String fileName) {
		boolean isOK = true;
		if (pageText == null) {
			Log.w("saveStatisticsInfo", " trying to save null page");
			isOK = false;
		} else {
			// With dir "/" and fileName "stat" this yields "<root>/" + separator + "stat.txt", a
			// file directly in the storage root.
			File pageFile = FileUtils
					.createFileFromPath(getOrCreateDir("/") + File.separator
							+ fileName + ".txt");
			isOK = FileUtils.writeText(pageFile, pageText);
		}
		return isOK;
	}
}
