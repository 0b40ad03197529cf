/*
 * Background task that uploads a fixed-name error log from the app data directory and reports the
 * outcome. Callers set the context and callback through the chained setters before starting it.
 * runTask stores the upload result and the log path in fields, and onTaskDone later hands both to
 * the callback.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.fileupload.api.FileUploader;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.uploadresult.bean.FileUploadResult;

import java.io.File;

public class ErrorLogTask extends BaseTask {
    private Application application;
    private Context context;
    private ErrorLogCallback callback;
    private FileUploadResult result;
    private String logPath;
    private String logFileName = "solrano_error.log";

    public ErrorLogTask(Activity activity) {
        super(activity);
    }

    public ErrorLogTask setApplication(Application app) {
        application = app;
        return this;
    }

    public ErrorLogTask setContext(Context context) {
        this.context = context;
        return this;
    }

    public ErrorLogTask setCallback(ErrorLogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected String runTask(String... params) {
        // The context set through setContext is used here to find the data directory, so it must
        // be set before the task starts.
        File logFile = new File(CommonUtils.getAppDataDir(context), logFileName);
        // When no log file exists, nothing is uploaded, so result and logPath stay null and the
        // callback receives two nulls.
        if (logFile.exists()) {
            logPath = logFile.getAbsolutePath();
            result = FileUploader.upload(new String[] { logPath }, null);
        }
        return null;
    }

    @Override
    protected void onTaskDone(String result) {
        super.onTaskDone(result);
        if (callback != null) {
            Log.v("HXYTASK", "onPostExecute" + this.result);
            // The field is named explicitly because the String parameter of this method is also
            // called result and is always null here.
            callback.onResult(this.result, logPath);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
