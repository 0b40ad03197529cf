/*
 * Builds PhotoListAct's album list in two passes and reports both to the activity's handler: the
 * saved albums first, then a list rebuilt from the pictures found through PictureLister.
 */
package com.solrano.sendtopic;

import com.solrano.sendtopic.bean.CPicdir;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.picture.PictureLister;

import java.util.List;

/**
 * 先把已保存的相册交给 handler（代码 1）立即显示，再从媒体库重建相册表，再交一次新的相册列表。
 */
class PicDirLoader implements Runnable {
    final PhotoListAct activity;

    PicDirLoader(PhotoListAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isLoading = true;
        try {
            List<CPicdir> saved = activity.loadPicDirs();
            if (saved.size() > 0) {
                // Saved albums go out under code 2 and the rebuilt list under code 1, so the
                // handler can tell the early list from the final one; an empty saved list sends
                // nothing.
                activity.handler.obtainMessage(2, saved).sendToTarget();
            }
            List<FileItem> pics = PictureLister.getPicList(activity);
            PictureLister.saveDirectories(activity, pics);
            activity.handler.obtainMessage(1, activity.loadPicDirs()).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, code 1 still arrives but carries null in place of a list.
            activity.handler.obtainMessage(1, null).sendToTarget();
        }
    }
}
