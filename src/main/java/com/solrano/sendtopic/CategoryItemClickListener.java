/*
 * Handles taps on the category file list using positions in selectedFiles. In multi-select mode it
 * toggles files in the shared CAPP upload map, capped at ten. Otherwise it reports one position.
 * Each outcome is handed to the activity's handler as message 62, 61 or 20.
 */
package com.solrano.sendtopic;

import android.view.View;
import android.widget.AdapterView;

import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.view.ToastUtil;

/**
 * 分类文件列表的点击：多选模式（maxSelect 为 11）下选中或取消这个文件，否则用代码 20 交给 handler 返回这个文件。
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final AddResActivity activity;

    CategoryItemClickListener(AddResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= activity.selectedFiles.size()) {
            return;
        }
        if (activity.maxSelect == 11) {
            FileItem item = activity.selectedFiles.get(position);
            // A file already in the map is reported with code 62 and is not added again.
            if (CAPP.uploadfileMap.containsKey(item.path)) {
                activity.handler.obtainMessage(62, item.path).sendToTarget();
            } else if (CAPP.uploadfileMap.size() >= 10) {
                ToastUtil.showToast(activity, "最多只能选择10个文件");
            } else {
                // The path fills both path fields, with an empty prevpath.
                CFileM cf = new CFileM();
                cf.filepathandName = item.path;
                cf.filePath = item.path;
                cf.prevpath = "";
                cf.size = item.size;
                CAPP.addUploadList(cf);
                activity.handler.obtainMessage(61, item.path).sendToTarget();
            }
            // Runs in all three branches, including when the cap is hit.
            activity.categoryAdapter.notifyDataSetChanged();
        } else {
            // Set before posting, so the adapter reflects the choice while the handler processes
            // code 20 later.
            activity.categoryAdapter.selectedPosition = position;
            activity.handler.obtainMessage(20, Integer.valueOf(position)).sendToTarget();
        }
    }
}
