/*
 * Runs on the handler's thread after each selection change and brings three views of the same
 * shared selection back into step: the bottom strip's file list, the grid's check marks and the
 * confirm button's count.
 */
package com.solrano.sendtopic;

import android.os.Handler;
import android.os.Message;

import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;

/**
 * 选图变化，msg.obj 为图片路径。代码 61：已加入 CAPP 的图加到底部图片条；代码 62：从 CAPP 和图片条去掉。
 * 之后刷新格子的选中标记和确定按钮上的个数。
 */
class PhotoMulSelectHandler extends Handler {
    final PhotoMulSelectAct activity;

    PhotoMulSelectHandler(PhotoMulSelectAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 61) {
            // Code 61 arrives after the file was already put into CAPP, so it is looked up there
            // by path; the contains check stops one file from showing twice in the strip.
            CFileM f = CAPP.uploadfileMap.get((String) msg.obj);
            if (f != null && !activity.galleryAdapter.files.contains(f)) {
                activity.galleryAdapter.files.add(f);
            }
        } else if (msg.what == 62) {
            CFileM f = CAPP.removeUploadList((String) msg.obj);
            activity.galleryAdapter.files.remove(f);
        } else {
            // Any other code returns here, before any refresh.
            return;
        }
        activity.galleryAdapter.notifyDataSetChanged();
        activity.gridAdapter.notifyDataSetChanged();
        // With 3 files selected the button reads the confirm word, then "(3/10)" on the next line;
        // 10 is the same cap the grid and file adapters enforce.
        String text = "确定" + "\n" + "(" + CAPP.uploadfileMap.size() + "/" + 10 + ")";
        activity.confirmButton.setText(text);
    }
}
