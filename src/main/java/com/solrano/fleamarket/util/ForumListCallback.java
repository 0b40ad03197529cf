/*
 * Handles each topic page loaded for the main forum list of a TopicListController. It reports
 * errors, caches the first page under the "mian_forum" key, fills or extends the list adapter, and
 * marks the last page. It then steps pageNo back after a failure and releases the loading flag so
 * ListLoadMoreListener can ask again. Unlike TopicListCallback, it stays quiet about errors while
 * a cached page is on screen.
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

class ForumListCallback implements TopicSearchListener {
    final TopicListController host;
    private final boolean byUser;
    
    ForumListCallback(TopicListController controller, boolean byUser) {
        host = controller;
        this.byUser = byUser;
    }
    
    @Override
    public void onTopicSearchResult(
            TopicListPageBean result) {
        // The no-network text appears only when there is no cached page to fall back on.
        if (host.pageBean == null && result == null) {
            host.showLoadingById(R.string.public_text_no_network);
        }
        
        if (result != null
                && result.errortype > 0) {
            if (host.pageBean == null) {
                // On the first page the list is hidden and the server message shown in its place;
                // on later pages it is only a toast.
                if (host.pageNo == 1) {
                    host.listView.setVisibility(View.GONE);
                    host.showLoadingText(result.msg);
                } else {
                    ToastUtil.showToast(host.activity, result.msg);
                }
            }
        } else if (result != null && result.topiclist != null) {
            List<TopicBean> topics = result.topiclist;
            
            // write first page content to cache
            if (host.pageNo == 1) {
                ObjectCache.getInstance().writeCache(host.activity,
                        ForumConfig.getForumId(host.activity),
                        "mian_forum", result);
            }
            
            // The first successful network result drops the cached page and its adapter, so its
            // rows are replaced rather than extended.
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
                // total of 0 gives 0, so page 1 is already the last.
                host.markNoMore();
            }
            
            host.listView.setVisibility(View.VISIBLE);
            
            DefaultAct.onTabIndexChanged(result.msgcount);
        }
        
        // A failed later page is asked for again on the next scroll.
        if ((result == null || result.errortype > 0) && host.pageNo > 1) {
            host.pageNo--;
        }
        if (!host.noMore) {
            host.loading = false;
        }
        // Only loads not started by the user hide the second loading indicator.
        if (!byUser) {
            host.hideLoading2();
        }
        
        CommonUtils.hideView(host.listView, host.footerView);
    }
}
