/*
 * Rebuilds SelResActivity.scannedFiles from stored file records, then decides whether to start the
 * activity's FileScanner. Records from FileMQuery become FileItems and duplicates are dropped. The
 * result picks a path: with files and autoSelect, the scanner searches their directories and
 * reports through SearchResultListener; with no files, it runs with ProgressForwarder; with no
 * files and a finished scan, message 1 is posted at once. Any exception is printed and sent to
 * ErrorReporter.
 */
package com.solrano.sendtopic;

import android.util.Log;

import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.draft.FileMQuery;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.file.FileUtils;
import com.solrano.sendtopic.loader.FileScanner;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.picture.PictureLister;

import java.util.List;

class ResListLoader implements Runnable {

    final SelResActivity activity;
    private final boolean autoSelect;

    ResListLoader(SelResActivity activity, boolean autoSelect) {
        this.activity = activity;
        this.autoSelect = autoSelect;
    }

    @Override
    public void run() {
        try {
            List<CFileM> clist = null;

            // The lock is the interned literal "accessibility", so any code that synchronizes on
            // that same literal is held off while the list is cleared, refilled and deduplicated.
            synchronized ("accessibility") {
                Log.e(activity.TAG, "0 tmplist:" + activity.scannedFiles.size());
                activity.scannedFiles.clear();
                Log.e(activity.TAG, "1 tmplist:" + activity.scannedFiles.size());

                // The arguments 6 and 5 are passed as given; a null or empty result leaves
                // scannedFiles empty.
                clist = new FileMQuery(activity.getApplication()).queryFiles(6, 5);
                if (clist != null && clist.size() > 0) {
                    for (CFileM b : clist) {
                        FileItem item = new FileItem();
                        item.path = b.filepathandName;
                        item.name = FileUtils.getFileName(item.path);
                        item.size = b.size;
                        activity.scannedFiles.add(item);
                    }
                }
                Log.e(activity.TAG, "2 deleteRepeat -tmplist:" + activity.scannedFiles.size());
                // Deduplication runs after all records are added, while the lock is still held.
                activity.deleteRepeat(activity.scannedFiles);
                Log.e(activity.TAG, "3 deleteRepeat -tmplist:" + activity.scannedFiles.size());
            }
            Log.e(activity.TAG, "4   tmplist:" + activity.scannedFiles.size());
            if (activity.scannedFiles != null && activity.scannedFiles.size() > 0) {
                // With files but autoSelect false, nothing is started or posted.
                if (autoSelect) {
                	List<String> dirs = PictureLister.getDirPaths(activity.scannedFiles);
                	
                    // scanFinished is set right after start, so a later run of this task starts no
                    // scanner from either branch.
                    if (!activity.scanFinished) {
                        if (activity.scanner == null) {
                            activity.scanner = new FileScanner(activity);
                        }
                        activity.scanner.setListener(new SearchResultListener(this));
                        activity.scanner.setPaths(dirs);
                        activity.scanner.start();
                        activity.scanFinished = true; // 扫描任务调用一次后即设置标记
                    }
                }
            } else if (!activity.scanFinished) {
                if (activity.scanner == null) {
                    activity.scanner = new FileScanner(activity);
                }
                activity.scanner.setListener(new ProgressForwarder(this));
                activity.scanner.start();
                activity.scanFinished = true; // 扫描任务调用一次后即设置标记
            } else {
                activity.scanHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
    }
}
