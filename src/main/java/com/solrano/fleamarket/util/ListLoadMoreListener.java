/*
 * Scroll listener that fetches the next topic page when the list comes to rest with its last row
 * visible.
 */
package com.solrano.fleamarket.util;

import android.widget.AbsListView;

class ListLoadMoreListener implements android.widget.AbsListView.OnScrollListener {
	
    final TopicListController host;
    
    ListLoadMoreListener(TopicListController controller) {
        host = controller;
    }
    
    /**
     * Left empty: paging is decided only when scrolling stops, not on every scroll frame.
     */
    @Override
    public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        
    }
    
    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Loaded the final Item
                if (v.getLastVisiblePosition() == v.getCount() - 1) {
                    // Skipped while loading is set. The callbacks clear it only while noMore is
                    // false, so paging stops after the last page.
                    if (!host.loading) {
                        // pageNo is bumped before the load so the request asks for the next page;
                        // the result callbacks step it back if that page fails.
                        host.pageNo++;
                        // listType 1 reloads through loadInitialTopics and 2 through
                        // refreshTopics; any other value loads nothing, yet pageNo has still been
                        // bumped.
                        switch (host.listType) {
                            case 1:
                                host.loadInitialTopics();
                                break;
                            case 2:
                                host.refreshTopics();
                                break;
                            default:
                            	break;
                        }
                    }
                }
                break;
                
            default:
            	break;
        }
        
    }
}
