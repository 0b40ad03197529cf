/*
 * Static, process-wide registry of selected upload files, with an ordered list and a lookup map
 * kept in step.
 */
package com.solrano.sendtopic.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待上传（已选中）的文件：uploadfileList 记选中的顺序，uploadfileMap 以文件路径为键。
 */
public class CAPP {
	public static List<String> uploadfileList = new ArrayList<String>();
	public static Map<String, CFileM> uploadfileMap = new HashMap<String, CFileM>();

	/**
	 * 以 filepathandName 为键加入；同一路径再加入只替换内容，不改变顺序。
	 */
	public static void addUploadList(CFileM file) {
		// Both collections use the same path key, so they stay in step as long as callers go
		// through these three methods.
		String key = file.filepathandName;
		if (!uploadfileMap.containsKey(key)) {
			uploadfileList.add(key);
		}
		uploadfileMap.put(key, file);
	}

	public static CFileM removeUploadList(String key) {
		// Returns the removed CFileM, or null if that path was not selected.
		uploadfileList.remove(key);
		return uploadfileMap.remove(key);
	}

	public static void clearUploadList() {
		uploadfileList.clear();
		uploadfileMap.clear();
	}
}
