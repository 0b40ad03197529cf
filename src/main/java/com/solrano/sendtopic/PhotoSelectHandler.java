/*
 * Turns a tap in the single-select photo grid into the activity's result: the message carries the
 * tapped index, and the name, path and size of the matching FileItem go back with RESULT_OK before
 * the activity closes.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrano.sendtopic.file.FileItem;

/**
 * 代码 1：点中了第 arg1 张图，返回它的 name、filePath 和 size。
 */
class PhotoSelectHandler extends Handler {
    final PhotoSelectActivity activity;

    PhotoSelectHandler(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The bounds check drops any index outside fileList, so a tap posted before the list
        // changed cannot throw.
        if (msg.what == 1 && msg.arg1 >= 0 && msg.arg1 < activity.fileList.size()) {
            FileItem item = activity.fileList.get(msg.arg1);
            Intent data = new Intent();
            data.putExtra("name", item.name);
            data.putExtra("filePath", item.path);
            data.putExtra("size", item.size);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
