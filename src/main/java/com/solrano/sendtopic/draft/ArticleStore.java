/*
 * Saves, loads, updates and deletes Article drafts through two DAOs: TopicDraftDao for the draft
 * row and TopicDao for its attachments. A new DAO is made on each call. The draft id links the two
 * tables: saveArticle inserts the draft, writes the returned id into topicBean.id and stores the
 * attachments under it, and later updates and deletes rely on that id. Static helpers take a
 * Context and work on AppConfig.userId, while instance methods use the Context given to the
 * constructor.
 */
package com.solrano.sendtopic.draft;

import android.content.Context;

import com.solrano.common.config.AppConfig;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicDraftBean;
import com.solrano.sjgslib.db.TopicDao;
import com.solrano.sjgslib.db.TopicDraftDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文章本地存储操作类，通过db存储。
 */
public class ArticleStore {
    private Context context;

    public ArticleStore(Context context) {
        this.context = context;
    }

    /**
     * 取得草稿的数量。
     */
    public static int countDrafts(Context context) {
        // Stays 0 when the DAO returns null or throws.
        int states = 0;
        try {
            TopicDraftDao db = new TopicDraftDao(context);
            List<TopicDraftBean> list = db.getDraftList(AppConfig.userId, 0);
            if (null != list)
                states = list.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return states;
    }

    /**
     * 清理草稿表：删去当前用户已发送成功（状态 2）的草稿和它们的附件。
     */
    public static void cleanupTable(Context context) {
        // Only drafts whose status equals STATE_SEND_OVER are removed, draft row first and then
        // its attachments; an exception ends the loop, but rows already deleted stay deleted.
        try {
            TopicDraftDao db = new TopicDraftDao(context);
            List<TopicDraftBean> list = db.getDraftList(AppConfig.userId, 0);
            if (null == list)
                return;
            TopicDao adjunct_db = new TopicDao(context);
            for (TopicDraftBean bean : list) {
                if (bean.status == Article.STATE_SEND_OVER) {
                    db.deleteDraft((long) bean.id);
                    adjunct_db.deleteAttachments((long) bean.id);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 通过db取得文章的详情。
     */
    public static Article loadArticle(Context context, int id) {
        // The state field keeps its default and is not copied from the loaded status; attachments
        // go through add so both the map and the list are filled, and a null list yields an
        // article with none.
        Article article = new Article();
        TopicDraftDao article_db = new TopicDraftDao(context);
        article.topicBean = article_db.getDraft(id);
        TopicDao adjunct_db = new TopicDao(context);
        List<TopicAttachmentBean> list = adjunct_db.getAttachments(id);
        if (null != list) {
            Iterator<TopicAttachmentBean> iter = list.iterator();
            while (iter.hasNext()) {
                article.add(iter.next());
            }
            return article;
        } else
            return article;
    }

    /**
     * 通过db保存文章。
     */
    public void saveArticle(Article article) {
        TopicDraftDao db = new TopicDraftDao(context);
        // insertDraft returns a long that is narrowed to int and stored back, so updateArticle and
        // deleteArticle later target this row.
        long id = db.insertDraft(article.topicBean);
        article.topicBean.id = (int) id;

        List<TopicAttachmentBean> list = new ArrayList<TopicAttachmentBean>();
        // Attachments come from the map, so only one per local path is saved and the list order is
        // not kept.
        list.addAll(article.adjunctMap.values());
        new TopicDao(context).saveAttachments(id, list);
        System.out.println("add new article -->" + article.topicBean.title
                + "  id: " + id);
    }

    /**
     * 通过db保存附件。
     */
    public void saveAttachment(TopicAttachmentBean atta) {
        TopicDao adjunct_db = new TopicDao(context);
        adjunct_db.updateAttachment(atta);
    }

    /**
     * 通过db更新文章，并重写其附件。
     */
    public void updateArticle(Article article) {
        boolean flg = new TopicDraftDao(context)
                .updateDraft(article.topicBean);
        // The attachment set is replaced (delete all, then save the map's values) only when the
        // draft update reports success.
        if (flg) {
            TopicDao dao = new TopicDao(context);
            int articleid = article.topicBean.id;
            dao.deleteAttachments((long) articleid);
            List<TopicAttachmentBean> list = new ArrayList<TopicAttachmentBean>();
            list.addAll(article.adjunctMap.values());
            dao.saveAttachments(articleid, list);
        }
    }

    /**
     * 通过db更新草稿。
     */
    public void updateDraft(Article article) {
        // Touches only the draft row; stored attachments stay as they were.
        new TopicDraftDao(context)
                .updateDraft(article.topicBean);
    }

    /**
     * 通过db删除文章。
     */
    public void deleteArticle(Article article) {
        // Exceptions are printed and swallowed, so callers get no failure signal; the DAO's return
        // value is only logged.
        try {
            int flg = new TopicDraftDao(context)
                    .deleteDraft((long) article.topicBean.id);
            System.out.println("ADO:  del  id:" + article.topicBean.id
                    + "  del flg:" + flg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
