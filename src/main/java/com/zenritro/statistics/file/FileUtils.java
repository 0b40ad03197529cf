package com.zenritro.statistics.file;

import com.solrano.common.util.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utilities to operate the file.
 * 
 * 
 */
public class FileUtils {
	/**
	 * Create new file.
	 * 
	 * @param file
	 *            {@link File}, file path name
	 * @return Return the {@link File} created or already existing,
	 *         {@code null} if creation fails.
	 */
	public static File createFile(File file) {
		File result = file;
		// An existing path is returned as is, even if it is a directory.
		if (!file.exists()) {
			if (file.isDirectory()) {
				result = null;
			} else {
				// Missing parent directories are created first. If mkdirs fails, the result is
				// null.
				if (!file.getParentFile().exists()) {
					if (!file.getParentFile().mkdirs()) {
						result = null;
					}
				}
				if (result != null) {
					try {
						// createNewFile returns false if the file appeared in the meantime, and
						// that case also returns null.
						if (file.createNewFile()) {
							DebugLog.log("文件创建成功： " + file.getName());
						} else {
							result = null;
						}
					} catch (Exception e) {
						result = null;
						DebugLog.logException(e);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Create new file.
	 * 
	 * @param filePath
	 *            file path name
	 * @return Return the {@link File} created or already existing,
	 *         {@code null} if creation fails.
	 */
	public static File createFileFromPath(String filePath) {
		File file = new File(filePath);
		return createFile(file);
	}

	/**
	 * Write string into file.
	 * 
	 * @param file
	 *            {@link File}
	 * @param fileContent
	 *            {@link String}, content to write
	 * @return If it succeed in writting String into file, it will return
	 *         {@code true}, otherwise return {@code false}.
	 */
	public static boolean writeText(File file, String fileContent) {
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		byte[] byteContent = fileContent.getBytes();
		return writeBytes(file, byteContent);
	}

	/**
	 * Write byte array into file.
	 * 
	 * @param file
	 *            {@link File}
	 * @param byteContent
	 *            byte[], content to write
	 * @return If it succeed in writing bytes into file, return {@code true},
	 *         otherwise return {@code false}.
	 */
	public static boolean writeBytes(File file, byte[] byteContent) {
		BufferedOutputStream bos = null;

		// The file must already exist, so this method never creates it. A null file, a missing
		// file or null content returns false.
		if (file != null && file.exists() && byteContent != null) {
			try {
				// The stream is opened without append, so any existing content is replaced.
				bos = new BufferedOutputStream(new FileOutputStream(file));
				bos.write(byteContent);
				bos.flush();
				return true;
			} catch (FileNotFoundException e) {
				DebugLog.logException(e);
			} catch (IOException e) {
				DebugLog.logException(e);
			} finally {
				if (bos != null) {
					try {
						// Close errors are only logged and do not change the return value, which
						// is already settled.
						bos.close();
					} catch (IOException e) {
						DebugLog.logException(e);
					}
				}
			}
		}

		return false;
	}
}
