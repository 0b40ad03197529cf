/*
 * Shows the photo album lists loaded in the background. Code 2 carries the list found so far, and
 * code 1 ends loading. Other codes are ignored. Each message carries a full list, so picDirs is
 * replaced rather than appended to.
 */
package com.solrano.sendtopic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrano.sendtopic.bean.CPicdir;

import java.util.List;

/**
 * 显示 PicDirLoader 读到的相册（msg.obj 为 List&lt;CPicdir&gt;）。代码 2：已保存的相册，还在加载；
 * 代码 1：加载结束，收起加载提示，没有相册时提示。
 */
class PhotoListHandler extends Handler {
    final PhotoListAct activity;

    PhotoListHandler(PhotoListAct activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 1 && msg.what != 2) {
            return;
        }
        List<CPicdir> dirs = (List<CPicdir>) msg.obj;
        // A null list leaves the current entries unchanged; code 1 still ends loading.
        if (dirs != null) {
            activity.picDirs.clear();
            activity.picDirs.addAll(dirs);
            activity.adapter.notifyDataSetChanged();
        }
        if (msg.what == 1) {
            activity.isLoading = false;
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingTips.setVisibility(View.GONE);
            activity.hintAnimation.cancel();
            activity.hintImage.clearAnimation();
            // Shows an error when no album was found at all, otherwise hides the no-result view.
            if (activity.picDirs.size() == 0) {
                activity.showError(activity.getString(PostStringRes.tips_no_result_pic));
            } else {
                activity.noResultLayout.setVisibility(View.GONE);
            }
        }
        // Posted so thumbnails load after the list has laid out the changed data.
        activity.listView.post(new Runnable() {
            public void run() {
                activity.loadVisibleThumbnails();
            }
        });
    }
}
