/*
 * Downloads an update file through the system DownloadManager and opens it for installation.
 * startDownload names the file from the URL, clears any old copy, and enqueues the request. It
 * stores the download id in preferences and registers DownloadCompleteReceiver on the application
 * context. When a download finishes, the receiver calls checkDownloadStatus, which reads the
 * stored id. On success it passes filePath to installApk, which sends a VIEW intent typed by file
 * extension.
 */
package com.solrano.fleamarket.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.solrano.fleamarket.R;
import com.solrano.lexunlottery.util.CommonUtils;

import java.io.File;
import java.net.URLDecoder;

public class UpdateDownloader {

    private DownloadManager downloadManager; // DownloadManager引用
    private DownloadCompleteReceiver receiver;
    private boolean receiverRegistered = false;
    private static UpdateDownloader instance;
    private String apkName = "solranoInstall.apk";
    private String filePath = null;
    private final String downloadDir = "/download/";
    private Context context;
    private Activity activity;
    /**
     * Preference key under which the enqueued download id is stored and later read back.
     */
    private String downloadIdKey = "updatedownloadid";

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    private UpdateDownloader(Context context) {
        this.context = context;
        activity = (Activity) this.context;
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver(this);
    }

    /**
     * A later call with a different context rebinds context, activity and downloadManager. The
     * receiver and filePath are kept from before.
     */
    public static UpdateDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateDownloader(context);
        } else if (instance.context != context) {
            instance.context = context;
            instance.activity = (Activity) context;
            instance.downloadManager = (DownloadManager) instance.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return instance;
    }

    private String getMimeType(File file) {
        String mime = "*";
        String filename = file.getName();
        String extension = filename.substring((filename.lastIndexOf(".") + 1), filename.length()).toLowerCase();
        if ((extension.equals("m4a")) || (extension.equals("mp3")) || (extension.equals("mid"))
                || (extension.equals("xmf")) || (extension.equals("ogg")) || (extension.equals("wav"))) {
            mime = "audio";
        } else if ((extension.equals("3gp")) || (extension.equals("mp4"))) {
            mime = "video";
        } else if ((extension.equals("jpg")) || (extension.equals("gif")) || (extension.equals("png"))
                || (extension.equals("jpeg")) || (extension.equals("bmp"))) {
            mime = "image";
        } else if (extension.equals("apk")) {
            mime = "application/vnd.android.package-archive";
        }

        if (!extension.equals("apk")) {
            mime = mime + "/*";
        }

        return mime;
    }

    /**
     * Keeps the last path segment, URL-decodes it, and then strips again. Decoding can reveal new
     * separators, so "h/a%2Fb.apk" becomes "a%2Fb.apk", then "a/b.apk", then "b.apk".
     */
    private String getFileName(String url) {
        try {
            if (url.contains("/")) {
                url = url.substring(url.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {

        }
        String name = decodeUrl(url);
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        if (sep >= 0) {
            name = name.substring(sep + 1);
        }
        // An empty name, ".", or ".." falls back to the fixed install file name.
        if (name.length() == 0 || name.equals(".") || name.equals("..")) {
            name = "solranoInstall.apk";
        }
        return name;

    }

    /**
     * Only the single download whose id was last stored in preferences is checked.
     */
    final void checkDownloadStatus() {
        if (downloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(PrefUtil.getLong(activity, downloadIdKey, 0L));
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
            // The first two cases have no break, so a paused download logs all three states and a
            // pending one logs two.
            case DownloadManager.STATUS_PAUSED:
                Log.v("down", "STATUS_PAUSED");
            case DownloadManager.STATUS_PENDING:
                Log.v("down", "STATUS_PENDING");
            case DownloadManager.STATUS_RUNNING:
                Log.v("down", "STATUS_RUNNING");
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                Log.v("down", "下载完成");
                // filePath is set only by startDownload on this instance, so a success reported
                // with no prior startDownload does not install anything.
                if (filePath != null) {
                    installApk(filePath);
                }
                break;
            case DownloadManager.STATUS_FAILED:
                Log.v("down", "STATUS_FAILED");
                // A failed download is removed from the DownloadManager by its stored id.
                downloadManager.remove(PrefUtil.getLong(activity, downloadIdKey, 0L));
                break;
            default:
                break;
            }
        }
        c.close();
    }

    /**
     * Returns "" for null or empty input. The one-argument URLDecoder.decode uses the platform
     * default charset and turns '+' into a space.
     */
    public String decodeUrl(String str) {
        String url = "";
        if (TextUtils.isEmpty(str)) {
            return url;
        }
        url = URLDecoder.decode(str);
        return url;
    }

    /**
     * The flag keeps the receiver from being registered more than once. Registering on the
     * application context lets it keep getting broadcasts apart from this activity.
     */
    public void registerReceiver() {
        if (receiverRegistered || activity == null || receiver == null) {
            return;
        }
        receiverRegistered = true;
        activity.getApplicationContext().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void startDownload(String url, String title) {
        // Without a URL or a DownloadManager, the method returns before anything is shown or
        // registered.
        if (url == null || downloadManager == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = "未知应用";
        }
        // If external storage is not mounted, an error toast is shown and no download is queued.
        if (!isSdCardMounted()) {
            ToastUtil.showToast(activity, activity.getString(R.string.tips_sdcard_error));
            return;
        }
        try {
            ToastUtil.showToast(context, "开始下载");
            Uri resource = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(resource);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false); // 漫游关闭
            // The MIME type is looked up from the URL's extension and may be null when the
            // extension is unknown.
            String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(url));
            request.setMimeType(mimeString);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            String path = CommonUtils.getStoragePath(activity);
            apkName = getFileName(url);
            filePath = new StringBuilder(path).append(downloadDir).append(apkName).toString();
            Log.v("d", "filePath:" + filePath);

            // A file left at the same path from an earlier download is deleted before the new
            // request is queued.
            File fileOld = new File(filePath);
            if (fileOld != null && fileOld.exists()) {
                fileOld.delete();
            }
            File downDir = new File(path + downloadDir);
            if (!downDir.exists()) {
                downDir.mkdirs();
            }
            // The destination is given as the public directory "/download/" plus apkName, the same
            // parts used to build filePath above.
            request.setDestinationInExternalPublicDir(downloadDir, apkName);
            request.setTitle(title);

            long id = downloadManager.enqueue(request);
            // The id is stored so that checkDownloadStatus can find this download when the
            // completion broadcast arrives.
            PrefUtil.putLong(activity, downloadIdKey, id);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, activity.getString(R.string.tips_soft_update_failed));
        }
        // Runs even when the try block failed, so the receiver may be registered without any
        // queued download.
        registerReceiver();
    }

    public void installApk(String filePath) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is added, so the VIEW intent opens in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        File file = new File(filePath);
        String type = getMimeType(file);
        Uri data = Uri.fromFile(file);
        intent.setDataAndType(data, type);
        activity.startActivity(intent);
    }

    public boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
