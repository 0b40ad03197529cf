/*
 * Runs queued articles through posting one at a time. When the static queue has work and no send
 * is running, onStartCommand submits an ArticleSendTask to SendingActivity.executor, then
 * broadcasts the queue size. sendArticle either posts the text at once, or compresses images and
 * hands the remaining attachments to a SocketUploader built with the UploadManager instance. A
 * send ends when SendHelper broadcasts its send-over action. The registered receiver then clears
 * isSending and restarts this service.
 */
package com.solrano.fleamarket.send;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.SendingActivity;
import com.solrano.fleamarket.bean.Article;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.util.ImageChecker;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.socketuploadfile.SocketUploader;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Sends one article at a time. isSending stays true until a
 * "com.solrano.fleamarket.action.broadcast" arrives, which clears it and restarts this service for
 * the next article.
 */
public class SendService extends Service {

	/**
	 * Static, so the queue is shared beyond any one service instance; onStartCommand only checks
	 * its size before submitting a task.
	 */
	public static Queue<Article> pendingArticles = new LinkedList<Article>();
	public static Map<Integer, Article> articlesById = new HashMap<Integer, Article>();

	/**
	 * Read and set under lock in onStartCommand; cleared by the receiver, and by sendArticle when
	 * no file was added.
	 */
	boolean isSending = false;

	SendService$MyBroadcastReciver myBroadcastReceiver;
	SocketUploader uploader;

	/**
	 * Passed as the file type of every attachment added to the uploader.
	 */
	final int uploadType = 106;

	Object lock = new Object();
	Handler handler = new SendHandler(this);

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		ErrorReporter.log("SendService"+"SendService-->onCreate  ");
		myBroadcastReceiver = new SendService$MyBroadcastReciver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solrano.fleamarket.action.broadcast");
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
		// deliver this action to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(myBroadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myBroadcastReceiver, intentFilter);
		}

		isSending = false;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(myBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.v("SendService", "Queue size:" + pendingArticles.size()+"   isSending:"+isSending);

		ErrorReporter.log("SendService"+"SendService-->onStartCommand  ");
		
		// A null intent submits nothing and sends no size broadcast.
		if (intent != null) {
			boolean resend = intent.getBooleanExtra("reSend", false);// 是否重发

			Log.v("SendService", "resend:" + resend);

			synchronized (lock) {
				if (pendingArticles.size() > 0 && !isSending) {
					ArticleSendTask task = new ArticleSendTask(this);
					SendingActivity.executor.submit(task);
					

					isSending = true;
				}

				// Sent on every non-null start with isSendSucess -1, and reports the size of
				// SendingActivity.pendingArticles rather than this class's queue.
				SendHelper.sendSizeBroadcast(this, SendingActivity.pendingArticles.size(), -1);
				Log.e("SendService", "SendingActivity.articleList.size:  "+SendingActivity.pendingArticles.size());
			}

			

		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 发送文章
	 * 
	 * @param article
	 */
	final void sendArticle(final Article article) {

		// State 1 marks the article in progress; uploadArticleContent later sets 2 on success or 3
		// on failure.
		article.setArticleState(1);
		// 无附件的话  传文章内容 
		if (article.adjunctMap.size() == 0) {
			System.out.println("SendService  无附件  传帖子内容...............");
			SendHelper.uploadArticleContent(this, article,0,handler);
		} else {
			// Must run before the loop below, which reads the compressed paths that
			// compressPictures stores in httpprevurl.
			SendHelper.compressPictures(this,article);
			
			
			
			// 对所有附件进行 上传
			UploadManager um = UploadManager.getInstance();
			// UploadManager is a shared instance, so each send overwrites its context, article and
			// result handler.
			um.setContext(this);
			um.setArticle(article);
			UploadManager.pendingArticles.add(article);
			um.setResultHandler(handler);

			uploader = SocketUploader.create(this,um, SendingActivity.executor);

			boolean hasAdd = false;

			try {
				// 从adjunctMap 获取本地路径
				for (TopicAttachmentBean r : article.adjunctMap.values()) {
					String filename = r.localurl;
					// 不为空的图片路径下的图片才要上传
					if (!TextUtils.isEmpty(filename)&& r.status != 2) {
						
						
						//获取压缩图
						if(ImageChecker.isImage(r.localurl)){
							
							System.out.println(" 图片压缩...................  ");
							//httpprevurl 用于记录压缩图的  大小和路径
							filename = r.httpprevurl;
						}
						
						
						File file = new File(filename);
						if (file.exists()) {
							
							
							// uploadType 为文件类型
							uploader.addUploadFile(file, r.title, uploadType, AppConfig.userId, filename);
							
							Log.e("send.....", filename + " MyAplication.uid:"+AppConfig.userId);
							
							r.status = 1;
							
							// Keyed by the path actually uploaded, which for images is the
							// compressed copy rather than localurl.
							UploadManager.attachmentsByKey.put(filename, r);

							if (!hasAdd) {
								hasAdd = true;
							}

							Log.e("SendService", "um.AddUploadFile title-"+r.title+"      "+filename);
							
							ErrorReporter.log("SendService"+"添加一附件：title-"+r.title+"      "+filename
									+"   exfiletype:"+r.exfiletype+"   filesize:"+r.filesize+"   localurl:"+r.localurl);
						} else {
							Log.e("send", filename + " 不存在 或 已上传完成");
							
							ErrorReporter.log("SendService"+"此附件已上传或不存在："+filename + "   id:" + article.topicBean.id + "-title:" + article.topicBean.title);

						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				
				ErrorReporter.logException(e);
			}

			// When every attachment was skipped or missing, the text is posted with flg 1 and the
			// uploader created above is stopped; an exception in the loop also ends up here if it
			// came before any file was added.
			if (!hasAdd) {// 无附件需要上传
				SendHelper.uploadArticleContent(this, article, 1,handler);
				// 对附件的 上传停止
				SocketUploader.stopUpload();
				uploader = null;
				System.out.println("未发附件   --> um.stopUpLoad()");
				isSending = false;
				
				ErrorReporter.log("SendService"+"无附件发送：id-" + article.topicBean.id + "-title:" + article.topicBean.title);

			}
		}

	}

}
