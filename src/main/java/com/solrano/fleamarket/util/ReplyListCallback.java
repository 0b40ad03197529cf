/*
 * Receives the reply list requested by ReplyPanel.loadReplies. It clears the progress dialog and
 * the loading flag and notifies the panel's listener. On a non-null list it replaces the panel's
 * floors, applies the current sort order to the adapter, scrolls to the top and sets the
 * activity's next page to 2.
 */
package com.solrano.fleamarket.util;

import com.solrano.fleamarket.task.TopicReplyListListener;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;

import java.util.ArrayList;

class ReplyListCallback implements TopicReplyListListener {

    final ReplyPanel panel;

    ReplyListCallback(ReplyPanel panel){
        this.panel = panel;
    }

    @Override
    public void onReplyListResult(TopicRlyListPageBean bean) {
        ToastUtil.dismissProgress();
        panel.loading = false;
        if (panel.listener != null) panel.listener.onComplete();
        if (bean != null && bean.rlylist != null) {
            if (panel.replyFloors == null) panel.replyFloors = new ArrayList<RlyFloorBean>();
            panel.replyFloors.clear();
            panel.replyFloors.addAll(bean.rlylist);
            panel.replyAdapter.setFloorOrder(panel.sortOrder);
            panel.replyAdapter.notifyDataSetChanged();
            panel.activity.scrollToTop();
            panel.activity.page = 2;
        }
        // floorStart advances even for a null or empty result, and loadReplies resets it to 1
        // before each request.
        ++panel.floorStart;
    }

}
