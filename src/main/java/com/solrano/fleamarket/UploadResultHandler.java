/*
 * Handles upload messages for the old profile screen. Message 1 carries a finished avatar upload.
 * It clears cached files for the old and new avatar paths, stores the new path in the user store,
 * both preference stores, the shared config and the session, and reloads the head image. Message 2
 * only closes the progress indicator.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.PrefsUtil;
import com.solrano.fleamarket.util.CacheCleaner;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.login.utils.LoginSession;
import com.solrano.loginlib.data.UserInfoStore;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.socketuploadfile.bean.UploadResult;

class UploadResultHandler extends Handler {

    final MyselfAct__Old activity;

    UploadResultHandler(MyselfAct__Old activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 1:
            UploadResult result = (UploadResult) msg.obj;
            ToastUtil.dismissProgress();

            String prevpath = result.prevpath;

            CacheCleaner cacheCleaner = new CacheCleaner();
            // The old avatar's cache is cleared before AppConfig.avatar is overwritten below, so
            // the previous path is still read here.
            cacheCleaner.clear(CommonUtils.sanitizeFileName(AppConfig.avatar));
            cacheCleaner.clear(CommonUtils.sanitizeFileName(prevpath));

            // An empty prevpath counts as failure: a toast is shown and nothing is stored,
            // although both cache clears have already run.
            if (TextUtils.isEmpty(prevpath)) {
                ToastUtil.dismissProgress();
                ToastUtil.showToast(activity.context, "上传失败");
                return;
            }

            new UserInfoStore(activity.context).updateUserFace(AppConfig.userId, prevpath);
            PrefsUtil.putString(activity.context, "userface", prevpath);

            PrefUtil
                    .putString(activity.context, CommonUtils.userAvatarDir + AppConfig.userId, prevpath);
            // The head image is reloaded from the local file path, not from the uploaded path.
            activity.loadHeadImage(AppConfig.userId, result.localpath);
            AppConfig.avatar = prevpath;
            LoginSession.userFace = prevpath;
            break;
        case 2:
            ToastUtil.dismissProgress();
            break;
        }
    }
}
