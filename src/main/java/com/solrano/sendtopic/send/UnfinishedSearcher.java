/*
 * Decides the fate of each pending article once UploadReceiver reports that all uploads have
 * finished. Articles in state 2 or 3 are skipped. An article whose attachments all have status 2
 * is posted through SendHelper.sendTopic with the search handler. Any other article is marked
 * failed: the main handler gets what 12, the state becomes 3, the draft is saved and the plain
 * end-of-send broadcast goes out.
 */
package com.solrano.sendtopic.send;

import android.util.Log;

import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.Iterator;

public class UnfinishedSearcher implements Runnable {
	final UploadReceiver owner;
	public UnfinishedSearcher(UploadReceiver uploadReceiver) {
		owner = uploadReceiver;
	}
	@Override
	public void run() {
		System.out.println("开始查找上传完附件的帖子.....000.");
		ErrorReporter.log( "UploadReceive"+"SearchUploadThread--> "+"开始查找上传完附件的帖子 ");
		boolean allUploadFinished;
		// String literals are interned, so this lock is shared with any other code that
		// synchronizes on "UploadReceive".
		synchronized ("UploadReceive") {
			System.out.println("开始查找上传完附件的帖子......");
			Iterator<Article> iterator = UploadReceiver.pendingArticles.iterator();
			while (iterator.hasNext()) {
				Article article = iterator.next();
				// 跳过已发送成功或已失败的帖子
				if(article.state == 2||article.state==3){
					continue;
				}
				Iterator<TopicAttachmentBean> attachments = article.adjunctMap.values().iterator();
				// An article with no attachments counts as fully uploaded and is posted.
				allUploadFinished=true;
				while(attachments.hasNext()){
					if(attachments.next().status != 2){
						allUploadFinished=false;
						break;
					}
				}
				if (allUploadFinished) {
					
						Log.e("UploadReceive", "附件都上传完成.................");
						SendHelper.sendTopic(owner.context, article, 0,owner.searchHandler);
				} else {
					Log.e("UploadReceive", "其中某个附件上传失败.................");
					ErrorReporter.log( "UploadReceive"+"callback-->  "+"其中某个附件上传失败.： ");
					owner.sendMsg2Main(12,article.topicBean.id, "",0);
					article.setArticleState(3);
					owner.articleDao.updateDraft(article);
					// 发送结束，服务接着发下一篇
					SendHelper.sendBroadcast(owner.context);
				}
			}
		}
	}
}
