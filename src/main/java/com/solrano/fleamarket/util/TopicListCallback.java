/*
 * Handles each topic page loaded for a category list of a TopicListController. First pages of
 * categories 37 and 38 are cached under separate keys, the adapter is built or extended, and the
 * last page is found from the total count. pageNo and loading are then restored so
 * ListLoadMoreListener can fetch again.
 */
package com.solrano.fleamarket.util;

import android.view.View;

import com.solrano.fleamarket.DefaultAct;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.adapter.MultiImageTopicAdapter;
import com.solrano.fleamarket.task.TopicSearchListener;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

class TopicListCallback implements TopicSearchListener {

    final TopicListController host;
    private final boolean byUser;
    
    TopicListCallback(TopicListController controller, boolean byUser) {
        host = controller;
        this.byUser = byUser;
    }
    
    @Override
    public void onTopicSearchResult(
            TopicListPageBean result) {
        // A null result shows the no-network text whatever is already listed, unlike
        // ForumListCallback.
        if (result == null) {
            host.showLoadingById(R.string.public_text_no_network);
        }
        
        // Server errors replace the list with the message on page 1 and only toast on later pages,
        // whether or not a cached page is shown.
        if (result != null && result.errortype > 0) {
            if (host.pageNo == 1) {
                host.listView.setVisibility(View.GONE);
                host.showLoadingText(result.msg);
            } else {
                ToastUtil.showToast(host.activity, result.msg);
            }
        } else if (result != null && result.topiclist != null) {
            List<TopicBean> topics = result.topiclist;
            
            // write first page content to cache
            if (host.pageNo == 1 && host.categoryId == 37) {
                // Only categories 37 and 38 are cached, each under its own key; first pages of
                // other categories are not written.
                ObjectCache.getInstance().writeCache(host.activity,
                        ForumConfig.getForumId(host.activity),
                        "qiu_zhi", result);
            } else if (host.pageNo == 1 && host.categoryId == 38) {
                ObjectCache.getInstance().writeCache(host.activity,
                        ForumConfig.getForumId(host.activity),
                        "zhao_ping", result);
            }
            
            // Cached rows are replaced, not extended, by the first network page.
            if (host.pageBean != null) {
                host.adapter = null;
                host.pageBean = null;
            }
            
            if (host.adapter == null) {
                host.adapter = new MultiImageTopicAdapter(host.activity, host.listView);
                host.adapter.setTopics(topics);
                host.listView.setAdapter(host.adapter);
            } else {
                host.adapter.addTopics(topics);
                host.adapter.refresh();
            }
            host.adapter.setDateMode(1);
            // no more
            if (host.pageNo >= Math.ceil((double) result.total / host.pageSize)) {
                // Example: total 45 and pageSize 20 give ceil(2.25) = 3, so page 3 is the last; a
                // total of 0 marks page 1 as the last.
                host.markNoMore();
            }
            
            host.listView.setVisibility(View.VISIBLE);
            
            // Passes the page's message count on each successful load.
            DefaultAct.onTabIndexChanged(result.msgcount);
        }
        
        // A failed later page is asked for again on the next scroll.
        if ((result == null || result.errortype > 0) && host.pageNo > 1) {
            host.pageNo--;
        }
        // After markNoMore, loading stays set, which keeps the scroll listener from requesting
        // more.
        if (!host.noMore) {
            host.loading = false;
        }
        // Only loads not started by the user hide the second loading indicator.
        if (!byUser) {
            host.hideLoading2();
        }
        
        // Runs after every outcome, including failures and null results.
        CommonUtils.hideView(host.listView, host.footerView);
    }
}
