/*
 * Saves the open article as a draft and closes WriteTopicActivity.
 */
package com.solrano.sendtopic;

import android.util.Log;
import android.view.View;

import com.solrano.sendtopic.util.ActivityUtils;

class SaveDraftClickListener implements View.OnClickListener {
    final WriteTopicActivity activity;

    SaveDraftClickListener(WriteTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.v("WriteTopicActivity", "保存草稿贴......" + activity.article);
        if (activity.article != null) {
            Log.v("WriteTopicActivity", "保存草稿贴......" + 0);
            // State 0 is set before saving so that it is stored with the article.
            activity.article.setArticleState(0);
            // If the save fails the activity stays open; if it succeeds, the cache is cleared and
            // the article joins SendingActivity's caogao list.
            if (activity.saveArticle(activity.article)) {
                ActivityUtils.clearCache(activity);
                SendingActivity.addArticle2List_caogao(activity.article);
                activity.finish();
            }
        } else {
            Log.v("WriteTopicActivity", "保存草稿贴......" + 1);
            activity.finish();
        }
    }
}
