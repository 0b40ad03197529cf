/*
 * Saves, updates and deletes an Article through PublishInfoDao for its topic row and TopicDao for
 * its attachments, creating each DAO fresh from the stored Context. save writes the generated row
 * id into article.topicBean.id, which delete later passes to deleteDraft.
 */
package com.solrano.fleamarket.database;

import android.content.Context;

import com.solrano.fleamarket.bean.Article;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.db.TopicDao;

import java.util.ArrayList;
import java.util.List;

public class ArticleDao {

	private Context context;

	public ArticleDao(Context context) {
		this.context = context;
	}

	public void save(Article article) {
		PublishInfoDao dao = new PublishInfoDao(context);
		long topicId = dao.insertTopic(article.topicBean);
		article.topicBean.id = (int) topicId;
		
		List<TopicAttachmentBean> attachments = new ArrayList<TopicAttachmentBean>();
		// Only the map's values are saved; their keys are dropped and the order follows the map's
		// iteration.
		attachments.addAll(article.adjunctMap.values());

		TopicDao topicDao = new TopicDao(context);
		topicDao.saveAttachments(topicId, attachments);
		
		System.out.println("add new article -->" + article.topicBean.title + "  id: " + topicId);
	}
	
	public void saveAttachment(TopicAttachmentBean attachment) {
		new TopicDao(context).updateAttachment(attachment);
	}

	public void update(Article article) {
		PublishInfoDao dao = new PublishInfoDao(context);
		dao.updateTopic(article.topicBean);
	}

	public void delete(Article article) {
		try {
			PublishInfoDao dao = new PublishInfoDao(context);
			int flg = dao.deleteDraft(article.topicBean.id);
			System.out.println("ADO:  del  id:" + article.topicBean.id + "  del flg:" + flg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
