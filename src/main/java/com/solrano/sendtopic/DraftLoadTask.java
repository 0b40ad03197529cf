/*
 * Loads the current user's stored topic drafts on a background thread and merges them into
 * SendingActivity's static lists. doInBackground hands off to loadDrafts, which reads drafts from
 * DraftDao, attaches each draft's attachments from TopicDao, computes an upload rate and sorts the
 * draft by status into drafts or outboxDrafts. onPostExecute then runs on the UI thread, adds each
 * entry whose id is not yet in the matching map, and refreshes both adapters. The worker fills the
 * two lists and the UI thread reads them only afterwards, an order that AsyncTask guarantees.
 */
package com.solrano.sendtopic;

import android.os.AsyncTask;
import android.util.Log;

import com.solrano.common.config.AppConfig;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicDraftBean;
import com.solrano.sjgslib.db.DraftDao;
import com.solrano.sjgslib.db.TopicDao;

import java.util.ArrayList;
import java.util.List;

class DraftLoadTask extends AsyncTask<Void, Void, String[]> {
    final SendingActivity activity;

    /**
     * Drafts with a non-zero status; they are merged into articleMap and draftAdapter.
     */
    List<Article> drafts = new ArrayList<Article>();
    /**
     * Drafts with status 0; they are merged into articleMap_caogao and draftAdapter_caogao.
     */
    List<Article> outboxDrafts = new ArrayList<Article>();

    DraftLoadTask(SendingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String[] result) {
        System.out.println(activity.TAG + " 初始化native数据-->Complete ----size:" + drafts.size());
        if (drafts != null && drafts.size() > 0) {
            for (Article a : drafts) {
                // The map is checked again on the UI thread because an id may have been added
                // while the load ran; ids already present are skipped, which avoids duplicates.
                if (SendingActivity.articleMap.get(a.topicBean.id) == null) {
                    SendingActivity.addArticle2List(a);
                }
            }
        }
        // 草稿箱草稿
        if (outboxDrafts != null && outboxDrafts.size() > 0) {
            for (Article a : outboxDrafts) {
                if (SendingActivity.articleMap_caogao.get(a.topicBean.id) == null) {
                    SendingActivity.addArticle2List_caogao(a);
                }
            }
        }
        // Both static adapters are used without a null check, so they must exist by the time this
        // runs.
        SendingActivity.draftAdapter.notifyDataSetChanged();
        // 草稿箱
        SendingActivity.draftAdapter_caogao.notifyDataSetChanged();
        super.onPostExecute(result);
    }

    protected String[] loadDrafts(Void... params) {
        try {
            System.out.println("初始化草稿箱列表.................");
            System.out.println("初始化草稿箱列表...............start..");
            DraftDao sjDraftDao = new DraftDao(activity.mContext);
            TopicDao sjTopicDao = new TopicDao(activity.mContext);
            List<TopicDraftBean> draftbeans = sjDraftDao.getDrafts(AppConfig.userId, 0);
            Log.e(activity.TAG, AppConfig.userId + "----draft size: " + draftbeans.size());
            for (TopicDraftBean b : draftbeans) {
                Article a = new Article();
                a.topicBean = b;
                int rate = 0;
                int uploadsize = 0;
                int filesize = 0;
                int status = a.topicBean.status;
                // Status 0 goes to the caogao side. Attachments are read only for ids not already
                // in the target map.
                if (status == 0) {
                    // 草稿箱
                    if (SendingActivity.articleMap_caogao.get(a.topicBean.id) == null) {
                        List<TopicAttachmentBean> attbeans = sjTopicDao.getAttachments(b.id);
                        for (TopicAttachmentBean b1 : attbeans) {
                            a.add(b1);
                            uploadsize += b1.uploadsize;
                            filesize += b1.filesize;
                            Log.v(activity.TAG, "b.uploadsize:" + b1.uploadsize + "----" + b1.filesize);
                        }
                        // The rate is uploaded bytes over total bytes, scaled to 0 to 99 and
                        // truncated: 50 of 200 gives 0.25*99 = 24.75, so 24. With no attachments
                        // both sums are 0, 0f/0 is NaN, and the cast yields 0.
                        rate = (int) (((uploadsize * 1f) / filesize) * 99);
                        Log.v(activity.TAG, a.topicBean.title + "==b.uploadsize:" + rate + " | " + uploadsize + " | " + filesize);
                        a.rate = rate;
                        outboxDrafts.add(a);
                    }
                } else {
                    if (SendingActivity.articleMap.get(a.topicBean.id) == null) {
                        List<TopicAttachmentBean> attbeans = sjTopicDao.getAttachments(b.id);
                        for (TopicAttachmentBean b1 : attbeans) {
                            a.add(b1);
                            uploadsize += b1.uploadsize;
                            filesize += b1.filesize;
                            Log.v(activity.TAG, "b.uploadsize:" + b1.uploadsize + "----" + b1.filesize);
                        }

                        rate = (int) (((uploadsize * 1f) / filesize) * 99);
                        Log.v(activity.TAG, a.topicBean.title + "==b.uploadsize:" + rate + " | " + uploadsize + " | " + filesize);
                        a.rate = rate;
                        drafts.add(a);
                    }
                }
            }
            // This is set only when the whole loop finishes; an exception skips it, yet
            // onPostExecute still merges whatever was collected.
            SendingActivity.isLoadDraft = true;
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected String[] doInBackground(Void... params) {
        return loadDrafts(params);
    }
}
