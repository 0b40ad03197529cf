/*
 * Background task that loads a topic's content and its price data for one topic id. The caller
 * sets the id, context and callback through the chained setters. runTask stores both pages in
 * fields, and onTaskDone passes them to the callback together.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.pagebean.TopicContentPageBean;
import com.solrano.sjgslib.pagebean.TopicPricePageBean;

public class TopicDetailTask2 extends BaseTask {
    private int topicId;
    private Context context;

    private TopicContentPageBean contentPage;
    private TopicPricePageBean pricePage;
    private TopicDetailCallback callback;

    public TopicDetailTask2(Activity activity) {
        super(activity);
    }

    public TopicDetailTask2 setTopicId(int topicId) {
        this.topicId = topicId;
        return this;
    }

    public TopicDetailTask2 setContext(Context context) {
        this.context = context;
        return this;
    }

    public TopicDetailTask2 setCallback(TopicDetailCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected String runTask(String... params) {
        // The two requests run one after the other on the task's worker thread, and the content
        // request goes first.
        TopicApi api = new TopicApi(context);
        contentPage = api.getTopicContent(topicId);
        pricePage = api.getTopicPrice(topicId);
        return null;
    }

    @Override
    protected void onTaskDone(String result) {
        super.onTaskDone(result);
        if (callback != null) {
            Log.v("HXYTASK", "onPostExecute" + contentPage);
            // Both pages are passed on as they were fetched, with no null check.
            callback.onResult(contentPage, pricePage);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
