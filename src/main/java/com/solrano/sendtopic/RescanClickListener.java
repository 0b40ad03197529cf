/*
 * Resets AddResActivity's browsing to rootPath: it clears the directory stack and file list, scans
 * rootPath synchronously into sdFiles, and makes rootPath the only dirStack entry before closing
 * the popup.
 */
package com.solrano.sendtopic;

import android.view.View;
import android.widget.PopupWindow;

import com.solrano.sendtopic.file.DirectoryLister;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.file.FileUtils;

class RescanClickListener implements View.OnClickListener {
    final AddResActivity activity;
    private final PopupWindow window;

    RescanClickListener(AddResActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        activity.dirStack.clear();
        activity.sdFiles.clear();
        // This runs on the click's thread, unlike FileListRefreshTask, so the list is filled
        // before notifyDataSetChanged.
        DirectoryLister.scanDirectory(activity.rootPath, activity.sdFiles);
        activity.secondAdapter.notifyDataSetChanged();
        activity.updateEmptyState(activity.sdFiles.size() > 0, PostStringRes.tips_no_result_file);

        FileItem dir = new FileItem();
        dir.path = activity.rootPath;
        dir.name = FileUtils.getFileName(dir.path);
        // The root becomes the stack's only and bottom entry.
        activity.dirStack.add(dir);
        activity.refreshAttachmentButtons();
        window.dismiss();
    }
}
