/*
 * Builds paths to a text cache under the external storage root and checks file names against a
 * pipe-separated list of extensions. The Context parameters are accepted but not used.
 */
package com.solrano.message.media;

import android.content.Context;
import android.os.Environment;

import com.solrano.common.util.FileUtils;

import java.io.File;

public class LocalFiles {
    public static String supportedExtensions = "jar|jad|sis|mid|midi|imy|wav|adp|mmf|amr|wma|aac|m4a|mp3|gif|jpg|jpeg|png|wbmp|mp4|3gp|sis|"
            + "sdt|std|thm|cab|mpeg|avi|nol|jad|sis|rmvb|m1v|m2v|mpg|vob|asf|wma|divx|ogm|mkv|ifo|lrc|mp4|ogg|rm|wmv|mjp|umd|tsk|nth|utz|"
            + "mtf|sisx|hme|mtf|mpkg|mtf|mpkg|cab|jar|cer|ape|flac|n-gage|mrp|pxl|nes|zip|rar|apk|swf|ipa|mth|install|pkg|oth|med|apt|deb|"
            + "jra|app|mgx|mgs|smt|wgz|xap|ssfx|sgs|met|mor|meg|app|axf|jra|wgt|bada|medx|m4r|bmp|mbm|bds|uct|lfm|mtz";

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 从缓存读取文本
     */
    public static String readCacheText(Context context, String cacheName) {
        String content = null;
        // The cache file lives at <external storage>/solrano/public_msg_friend/<cacheName>.
        // writeCacheText uses the same path, so the two stay paired.
        File dirFile = new File(getSdCardPath() + "/solrano/public_msg_friend" + File.separator + cacheName);
        content = FileUtils.readText(dirFile);
        return content;
    }

    /**
     * 文件保存到缓存
     */
    public static void writeCacheText(Context context, String cacheName, String content) {
        File dirFile = new File(getSdCardPath() + "/solrano/public_msg_friend" + File.separator + cacheName);
        FileUtils.writeText(FileUtils.createFile(dirFile), content);
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the dot is last. For
     * example, "a.tar.gz" gives "gz" and ".bashrc" gives "bashrc".
     */
    public static String getFileExtension(String filename) {
        String ext = "";
        if (filename != null && filename.length() > 0) {
            int i = filename.lastIndexOf('.');
            if (i > -1 && i < filename.length() - 1) {
                ext = filename.substring(i + 1);
            }
        }
        return ext;
    }

    public static boolean isSupportedFile(String filename) {
        String e = getFileExtension(filename).toLowerCase();
        // This is a substring test on the whole list. A name with no extension gives "", which
        // always matches, and a fragment such as "mp" also matches.
        return supportedExtensions.contains(e) ? true : false;
    }

}
