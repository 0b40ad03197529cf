/*
 * Runs on the executor once UploadManager reports that all uploads are finished, and decides for
 * each pending article whether its text can be posted. Articles in state 2 or 3 are skipped. If
 * every attachment has status 2, the content goes up through SendHelper with the owner's result
 * handler. Otherwise the article is marked failed (3), saved and reported to the main handler with
 * code 12, and a broadcast lets the service move on to the next article.
 */
package com.solrano.fleamarket.send;

import android.util.Log;

import com.solrano.fleamarket.bean.Article;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.Collection;

public class FinishedArticleChecker implements Runnable {

	final UploadManager owner;

	public FinishedArticleChecker(UploadManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		System.out.println("开始查找上传完附件的帖子.....000.");
		ErrorReporter.report("UploadReceiveSearchUploadThread--> " + "开始查找上传完附件的帖子 ");
		// A string literal is interned, so any code locking on the same literal shares this lock.
		synchronized ("UploadReceive") {
			System.out.println("开始查找上传完附件的帖子......");
			for (Article tempArticle : UploadManager.pendingArticles) {
				if (tempArticle.state == 2
						|| tempArticle.state == 3) {
					continue;
				}

				/**
				 * 判断是否文章所有附件都已经上传到服务器
				 */
				boolean allSentFlag = true;
				Collection<TopicAttachmentBean> attMap = tempArticle.adjunctMap
						.values();
				// An article with no attachments keeps the flag true and is posted at once.
				for (TopicAttachmentBean att : attMap) {
					if (att.status != 2) {
						allSentFlag = false;
						break;
					}
				}
				/**
				 * 附件都上传完后发帖
				 */
				if (allSentFlag) {
					Log.e("UploadReceive", "附件都上传完成.................");

					SendHelper.uploadArticleContent(owner.context, tempArticle, 0, owner.resultHandler);

				} else {
					Log.e("UploadReceive", "其中某个附件上传失败.................");
					ErrorReporter
							.report("UploadReceivecallback-->  其中某个附件上传失败.： "
									+ "");
					owner.sendMessageToMain(12, tempArticle.topicBean.id, "", 0);
					tempArticle.setArticleState(3);
					owner.articleStore.update(tempArticle);
					// 发送结束，服务接着发下一篇
					SendHelper.sendBroadcast(owner.context);
				}
			}

		}
	}

}
