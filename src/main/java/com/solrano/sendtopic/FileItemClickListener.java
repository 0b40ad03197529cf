/*
 * Handles a tap on one entry of AddResActivity's directory path bar, where the view's Integer tag
 * is that entry's index in dirStack; the shared sdFiles list, adapter and stack are updated in
 * place.
 */
package com.solrano.sendtopic;

import android.view.View;

import com.solrano.sendtopic.file.FileScanner;

class FileItemClickListener implements View.OnClickListener {
    final AddResActivity activity;

    FileItemClickListener(AddResActivity wp) {
        activity = wp;
    }

    @Override
    public void onClick(View view) {
        Integer pos = (Integer) view.getTag();
        if (pos != null) {
            int size = activity.dirStack.size();
            // Index 0 with more than one storage path opens the storage picker instead of
            // rescanning; the last index is the directory already shown.
            if(pos==0 && activity.sdCardPaths.size()>1 ){
                activity.showSdCardPopup();
            }else if (pos == size - 1) {
                System.err.println("已显示当前目录 不刷新....");
            } else {
                FileScanner.scanDirectory(activity.dirStack.get(pos).path,
                        activity.sdFiles);
                activity.secondAdapter.notifyDataSetChanged();
                int emptyTips=StringRes.tips_no_result_file;
                activity.updateEmptyState(activity.sdFiles.size() > 0,emptyTips);
                // 文件列表刷完后 删除栈数据
                for (int i = size - 1; i > pos; i--) {
                    // Runs after the rescan, which still needed dirStack.get(pos); removing from
                    // the top down keeps lower indices valid: size 4, pos 1 removes index 3, then
                    // 2.
                    activity.dirStack.remove(i);
                }
                activity.refreshAttachmentButtons();
            }
        }

    }
}
