/*
 * Takes the next queued article from SendService.pendingArticles, drops its entry from
 * articlesById and passes it to SendService.sendArticle, all under one lock.
 */
package com.solrano.fleamarket.send;

import android.util.Log;

import com.solrano.fleamarket.bean.Article;

public class ArticleSendTask implements Runnable{
	
	final SendService service;

	public ArticleSendTask(SendService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		synchronized (SendService.articlesById) {
			Article article = SendService.pendingArticles.poll();
			if (article != null) {
				Log.e("SendService", "开始发送帖子");
				if (!SendService.articlesById.isEmpty()) {
					try {
						// The id is boxed so remove gets an object to match, not an index.
						SendService.articlesById.remove(Integer.valueOf(article.topicBean.id));
					} catch (Exception e) {
						
					}
				}
				// 开始上传帖子
				service.sendArticle(article);
			}
		}
	}
	
}
