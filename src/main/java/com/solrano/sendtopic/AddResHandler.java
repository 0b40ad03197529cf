/*
 * Applies the results of AddResActivity's background work and selection events to its views on the
 * handler's thread, choosing a branch by msg.what. Message 2 starts a FileListRefreshTask, which
 * scans into tempFiles and then posts 11. Message 11 copies tempFiles into sdFiles and redraws the
 * list. Messages 61 and 62 keep uploadedFiles and the confirm label in step with
 * CAPP.uploadfileMap.
 */
package com.solrano.sendtopic;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.file.FileItem;

public class AddResHandler extends Handler {
    final AddResActivity activity;

    public AddResHandler(AddResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.e("handler", "msg.what：" + msg.what);
        if (msg.what == 11) {
            // sdFiles is cleared and refilled here rather than in the scanning thread, so the list
            // behind secondAdapter changes only on this thread, just before notifyDataSetChanged.
            activity.sdFiles.clear();
            activity.sdFiles.addAll(activity.tempFiles);
            activity.secondAdapter.notifyDataSetChanged();
            activity.secondList.setVisibility(View.VISIBLE);
            activity.noResultLayout.setVisibility(View.GONE);
            activity.refreshAttachmentButtons();
            activity.showEmptyTip((activity.sdFiles.size() == 0), PostStringRes.tips_no_result_file);
            Log.e(activity.TAG, "MSG_REFESH_FILELSIT   size:" + activity.sdFiles.size());
        } else if (msg.what == 2) {
            // Each scan runs on a new thread, and its completion comes back as message 11.
            Thread thread = new Thread(new FileListRefreshTask(activity, activity.currentDirPath));
            thread.start();
        } else if (msg.what == 6) {
            activity.docText.setText("文档(" + activity.docCount + ")");
            activity.rarText.setText("压缩包(" + activity.zipCount + ")");
            activity.apkText.setText("安装包(" + activity.apkCount + ")");
        } else if (msg.what == 12) {
            System.out.println("picGridView  setOnItemClickListener......pos:" + msg.arg1);
            // arg1 is an index into selectedFiles; a negative value returns nothing.
            if (msg.arg1 >= 0) {
                FileItem file = activity.selectedFiles.get(msg.arg1);
                activity.returnResult(file);
            }
        } else if (msg.what == 9) {
            System.out.println("picGridView  notifyDataSetChanged......");
        } else if (msg.what == 20) {
            System.out.println("listview_category  setOnItemClickListener......");
            // Here the index arrives as an Integer in msg.obj instead of arg1.
            FileItem file = activity.selectedFiles.get((Integer) msg.obj);
            activity.returnResult(file);
        } else if (msg.what == 61) {
            CFileM b = CAPP.uploadfileMap.get((String) msg.obj);
            ((AddResActivity) activity).uploadedFiles.add(b);
            activity.galleryAdapter.notifyDataSetChanged();
            // The label shows the map's size over a fixed 10: for example, 3 entries give
            // "确定\n(3/10)".
            String text = "确定" + "\n(" + CAPP.uploadfileMap.size() + "/" + "10" + ")";

            activity.confirmButton.setText(text);

            // The gallery strip is shown only when maxSelect is 11.
            if (activity.maxSelect == 11) {
                activity.galleryLayout.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 62) {
            // removeUploadList returns the removed entry, so the same object can be dropped from
            // uploadedFiles.
            CFileM b = CAPP.removeUploadList((String) msg.obj);
            ((AddResActivity) activity).uploadedFiles.remove(b);
            activity.galleryAdapter.notifyDataSetChanged();

            String text = "确定" + "\n(" + CAPP.uploadfileMap.size() + "/" + "10" + ")";
            activity.confirmButton.setText(text);
        }
    }
}
