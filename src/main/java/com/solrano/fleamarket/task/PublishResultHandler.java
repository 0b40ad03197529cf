/*
 * Handles the result of publishing a topic. It marks the user's own data for reload and re-enables
 * publishing. It then shows a success, server, or failure message. Last, it refreshes the trade
 * list screen if that screen is on the activity stack and reports the new topic id.
 */
package com.solrano.fleamarket.task;

import android.util.Log;

import com.solrano.fleamarket.BaseApplication;
import com.solrano.fleamarket.TradelistAct;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.report.LotteryReporter;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;

class PublishResultHandler implements PublishTopicCallback {
    final PhotoUploader owner;

    PublishResultHandler(PhotoUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onPublished(WriteTopicPageBean result) {
        BaseApplication.needReloadMyself = true;
        // Reset before the null check, so publishing is enabled again after a failure too.
        PhotoUploader.publishEnabled = true;
        if (result != null) {
            // An errortype of 0 means success; any other value shows the server's own msg.
            if (result.errortype == 0) {
                ToastUtil.showToast(owner.context, "帖子发表成功");
            } else {
                ToastUtil.showToast(owner.context, result.msg);
            }
            // 刷新列表
            TradelistAct tmp = ((TradelistAct) ActivityStackManager.getActivity(TradelistAct.class
                    .getSimpleName()));
            if (tmp != null) {
                // The refresh is wrapped so that an exception in it does not stop the report below
                // from running.
                try {
                    tmp.resetLoadState();
                    tmp.reloadTopics();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("HXY", String.valueOf(e.getMessage()));
                }
            }
            // The topic id stays 0 when the result carries no topic, and 0 is reported in that
            // case.
            int topicid = 0;
            if (result.topic != null) {
                topicid = result.topic.topicid;
            }
            LotteryReporter.report(CommonUtils.getSid(owner.activity), 2, topicid + "");
        } else {
            ToastUtil.showToast(owner.context, "帖子发表失败");
        }
    }
}
