/*
 * Background task that posts a reply to a topic with an optional single attachment. The caller
 * sets the topic id, message, forum id, context and callback. setAttachment returns void, so it
 * cannot be chained with the other setters. runTask flattens the attachment into strings, stores
 * the API result, and onTaskDone passes it to the callback.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.ReplyApi;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

public class WriteReplyTask extends BaseTask {
    private String message;
    private int topicId;
    private Context context;
    private WriteReplyCallback callback;
    TopicAttachmentBean attachment;
    private WriteRlyPageBean result;
    private int forumId;

    public WriteReplyTask(Activity activity) {
        super(activity);
    }

    public WriteReplyTask setTopicId(int id) {
        this.topicId = id;
        return this;
    }

    public WriteReplyTask setContext(Context context) {
        this.context = context;
        return this;
    }

    public WriteReplyTask setCallback(WriteReplyCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected String runTask(String... params) {
        ReplyApi api = new ReplyApi(context);

        // Without an attachment, every attachment argument is sent as an empty string.
        String exrid = "";
        String httpprevurl = "";
        String httpurl = "";
        String exfiletype = "";
        String filesize = "";

        if (attachment != null) {
            // Numeric fields are turned into strings by concatenation; for example, exrid 12
            // becomes "12".
            exrid = attachment.exrid + "";
            httpprevurl = attachment.httpprevurl;
            httpurl = attachment.httpurl;
            exfiletype = attachment.exfiletype;
            filesize = attachment.filesize + "";
        }

        // 调用方最后一次setForumId传入的是被回复的回帖id(rlyid), 论坛id都为0
        result = api.postReply(topicId, 0, message, exrid, httpprevurl, httpurl, exfiletype, filesize, forumId);
        return null;
    }

    /**
     * Must be called before the task starts, because runTask reads the field on its worker thread.
     */
    public void setAttachment(TopicAttachmentBean bean) {
        this.attachment = bean;
    }

    @Override
    protected void onTaskDone(String result) {
        super.onTaskDone(result);
        if (callback != null) {
            Log.v("HXYTASK", "onPostExecute" + this.result);
            callback.onResult(this.result);
        }
    }

    public WriteReplyTask setForumId(int forumId) {
        this.forumId = forumId;
        return this;
    }

    public WriteReplyTask setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
