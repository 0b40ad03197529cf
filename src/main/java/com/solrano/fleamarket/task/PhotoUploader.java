/*
 * Holds the state of a photo upload followed by a topic publish as one shared instance.
 * UploadListener writes each photo's server-side fields into photos as single files finish and
 * re-queues failed ones on uploadClient. When all uploads are done it calls publish. publish joins
 * the per-photo fields into comma-separated strings, copies them into publishInfo and starts
 * PublishTopicTask, whose result goes to PublishResultHandler.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;

import com.solrano.fleamarket.bean.PublishInfo;
import com.solrano.fleamarket.bean.UploadPhotoInfo;
import com.solrano.socketuploadfile.SocketUploader;
import com.solrano.socketuploadfile.UploadStateListener;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoUploader {
    private static PhotoUploader instance = null;
    /**
     * The app id is passed with every re-queued file upload in UploadListener.
     */
    public final int appId = 103;
    /**
     * Written into each finished photo's filetitle by UploadListener.
     */
    public final String fileTitle = "附近跳蚤";
    public final int maxThreads = 3;
    /**
     * Static flag that PublishResultHandler sets back to true once a publish result arrives,
     * whatever that result is.
     */
    public static boolean publishEnabled = true;

    SocketUploader uploadClient;
    List<UploadPhotoInfo> photos = null;
    String sessionId;
    int uploadType;
    public int maxRetries = 20;
    /**
     * One counter shared by all photos of an upload, not kept per file; publish resets it to 0.
     */
    int retryCount = 0;
    private boolean finished = false;
    private ExecutorService executor = null;
    private PublishInfo publishInfo;

    Activity activity;
    final Context context;

    private PhotoUploader(Context context) {
        this.context = context;
        executor = Executors.newFixedThreadPool(maxThreads);

    }

    /**
     * Only the context of the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static PhotoUploader getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoUploader(context);
        }

        return instance;
    }

    public void publish() {
        retryCount = 0;

        String exid = "";
        String prevpath = "";
        String actpath = "";
        String ext = "";
        String filesize = "";
        String filetitle = "";

        // With no photos, every joined field stays an empty string.
        if (photos != null && photos.size() > 0) {
            String split = "";
            for (UploadPhotoInfo image : photos) {
                exid += split + image.exid;
                prevpath += split + image.prevpath;
                actpath += split + image.actpath;
                ext += split + image.ext;
                filesize += split + image.filesize;
                filetitle += split + image.filetitle;
                // split is empty for the first photo and "," after it, so exids 5 and 9 give "5,9"
                // with no leading comma.
                split = ",";
            }
        }

        // publishInfo must be set before publish runs, because its fields are assigned directly
        // here.
        publishInfo.exid = exid;
        publishInfo.prevpath = prevpath;
        publishInfo.actpath = actpath;
        publishInfo.fileext = ext;
        publishInfo.filesize = filesize;
        publishInfo.filetitle = filetitle;

        new PublishTopicTask(activity).setContext(context).setPublishInfo(publishInfo)
                .setCallback(new PublishResultHandler(this)).start();
    }

    private final UploadStateListener uploadListener = new UploadListener(this);

}
