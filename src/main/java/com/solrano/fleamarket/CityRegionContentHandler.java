/*
 * Handler for the region content screen that acts only on messages whose what is 100. An arg1 of 2
 * sends the pager back to the first page and sets that page's topic list to area 0. Any other arg1
 * means obj carries a post count, which is passed to updatePostCount.
 */
package com.solrano.fleamarket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.fragment.TopicListFragment;

class CityRegionContentHandler extends Handler {
    final CityRegionContenActivity contentAct;

    CityRegionContentHandler(CityRegionContenActivity contentAct) {
        this.contentAct = contentAct;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            Log.v("post", msg.obj == null ? "null" : msg.obj.toString());
            if (msg.arg1 == 2) {
                contentAct.viewPager.setCurrentItem(0);
                TopicListFragment topicListFragment = (TopicListFragment) contentAct.fragments.get(0);
                topicListFragment.selectArea(0);
            } else {
                // Unboxing needs obj to hold an Integer whenever arg1 is not 2. A null here throws
                // a NullPointerException, and another type throws a ClassCastException.
                int postCount = (Integer) msg.obj;
                Log.v(contentAct.logTag, "当前发帖数量:" + postCount);

                contentAct.updatePostCount(postCount);
            }

        }

    }
}
