/*
 * Takes the next queued article, removes its id from articleMap and has the service send it; an
 * empty queue does nothing.
 */
package com.solrano.sendtopic.send;

import android.util.Log;

import com.solrano.sendtopic.bean.Article;

public class SendTask implements Runnable {
	final SendService service;
	public SendTask(SendService sendService) {
		this.service = sendService;
	}
	@Override
	public void run() {
		// The lock is held through sendArticle, so tasks of this class send one article at a time.
		synchronized (SendService.articleMap) {
			Article article = SendService.articleQueue.poll();
			if (article != null) {
				Log.e("SendService", "开始发送帖子");
				if(!SendService.articleMap.isEmpty()){
					try{
						SendService.articleMap.remove(Integer.valueOf(article.topicBean.id));
					}catch(Exception e){}

				}
				service.sendArticle(article);
			}
		}
	}
}
