/*
 * Receives socket upload callbacks for an article's attachments through one shared instance,
 * updates the matching attachment records and article state in the database, and reports to the
 * UI. Attachments are looked up by upload key in attachmentsByKey and removed from it once
 * finished or failed. A network error aborts everything: both static collections are cleared and
 * the current article is marked failed. The all-finished signal hands the pending articles to
 * FinishedArticleChecker on the executor. Any other callback ends by posting a ProgressUpdater to
 * the main handler.
 */
package com.solrano.fleamarket.send;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrano.fleamarket.SendingActivity;
import com.solrano.fleamarket.bean.Article;
import com.solrano.fleamarket.database.ArticleDao;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.socketuploadfile.UploadListener;
import com.solrano.socketuploadfile.bean.UploadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadManager implements  UploadListener {
	
	/**
	 * Holds articles waiting for their text to be posted. FinishedArticleChecker walks this list,
	 * and a network error empties it.
	 */
	public static List<Article> pendingArticles = new ArrayList<Article>();
	/**
	 * Maps an upload key to the attachment being sent. Only keys still in the map are updated by
	 * callbacks.
	 */
	public static Map<String, TopicAttachmentBean> attachmentsByKey = new HashMap<String, TopicAttachmentBean>();
	static UploadManager instance = new UploadManager();
	
	public Handler mainHandler = null;
	public Context context = null;
	public Handler resultHandler = null;
	
	/**
	 * Upper bound of the progress rate computed by ProgressUpdater.
	 */
	final int maxRate=99;
	
	/**
	 * 当前发送的帖子.
	 */
	Article currentArticle;
	
	/**
	 * Created in setContext. Every database write in the callback goes through it, so setContext
	 * must run before the first upload result.
	 */
	ArticleDao articleStore;
	
	/**
	 * The message is dropped when no main handler is set, and obj always carries a string.
	 */
	public void sendMessageToMain(int what, int arg1, String obj,int arg2) {
		int id = arg1;
		System.out.println("...mainHandler....sendMsg2Main.................."
				+ "" + what + "   id:" + id);
		ErrorReporter.report("UploadReceivesendMsg2Main-->  " + "" + what + "   id:"
				+ id);
		if (mainHandler != null) {
			Message msg = new Message();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2=arg2;
			msg.obj = obj;
			this.mainHandler.sendMessage(msg);
		}
	}
	
	public void setContext(Context context) {
		this.context = context;
		articleStore = new ArticleDao(context);
	}
	
	public static UploadManager getInstance() {
		return instance;
	}
	
	private UploadManager() {
		
	}
	
	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}
	
	public void setArticle(Article article){
		this.currentArticle = article;
	}
	
	/**
	 * Held by ProgressUpdater while it reads the attachment sizes.
	 */
	Object lock =new Object();
	
	@Override
	public void onUploadResult(UploadResult info) {
		Log.v("ceshi1", "状态--------->"+info.uploadstate);
				Log.e("UploadReceive", "" + info.uploadstate + "  callback ->rate  : "
				+ info.speed + " --" + info.key +" -uploadsize-"+info.uploadsize);
				ErrorReporter.report("UploadReceivecallback-->  " + info.uploadstate + "  rate  : "
							+ info.speed + " --" + info.key +" -uploadsize-"+info.uploadsize);
			try {
				if (info.uploadstate == 5) {// 网络错误
					if (currentArticle != null) {
						Log.e("UploadReceive", " article  id:"	+ currentArticle.topicBean.id);
						sendMessageToMain(13, currentArticle.topicBean.id, "",0);
					} else {
						Log.e("UploadReceive", " article  is  null:");
					}
					
					// Once both collections are emptied, later callbacks for the old keys find no
					// attachment and change nothing.
					attachmentsByKey.clear();
					pendingArticles.clear();
					if (currentArticle != null) {
						currentArticle.setArticleState(3);
						articleStore.update(currentArticle);
					}
					Log.e("UploadReceive", "result.uploadstate:" + info.uploadstate);
					ErrorReporter.report("UploadReceivecallback-->   " + info.uploadstate + "network error");
					
					SendHelper.sendErrorBroadcast(context, 8);
					
					SendHelper.sendHandlerMessage(resultHandler, 12, "网络错误");
					// Returns before the progress post at the end of the method.
					return;
				} else if (info.uploadstate == 7) {// 全部上传完成
					Log.e("UploadReceive", "ALLFINISH  uploadstate:"+ info.uploadstate);
					ErrorReporter.report("UploadReceivecallback-->  ALLFINISH "	+ info.uploadstate);
					// Checking the articles is left to the executor so that this callback returns
					// without waiting.
					SendingActivity.executor.submit(new FinishedArticleChecker(this));
					return;
				}
				TopicAttachmentBean bean;
				bean = attachmentsByKey.get(info.key);
				if (bean != null) {
					if (info.uploadstate == 2) {// 上传完成
						Log.e("UploadReceive", "callback  actpath:" + info.actpath);
						Log.e("UploadReceive", "callback  prevpath:" + info.prevpath);
						ErrorReporter.report("UploadReceivecallback-->  一个附件上传完成： "	+ info.key + "  -  "+ info.actpath);
						bean.httpprevurl = info.prevpath;
						bean.httpurl = info.actpath;
						bean.status = 2;
						bean.exrid=info.exrid;
						// Set to the full size so that the progress sum counts this file as done.
						bean.uploadsize=bean.filesize;
						articleStore.saveAttachment(bean);
						attachmentsByKey.remove(info.key);
					} else if (info.uploadstate == 3) {// 上传失败
						Log.e("UploadReceive", "result.uploadstate:"+ info.uploadstate);
						ErrorReporter.report("UploadReceivecallback-->  一个附件上传失败： " + info.key);
						bean.status = 3;
						articleStore.saveAttachment(bean);
						attachmentsByKey.remove(info.key);
					} else if (info.uploadstate == 1) {// 上传中
						if (currentArticle != null) currentArticle.setArticleState(1);
						// A reported size beyond the file size is only logged. With filesize 1000
						// and uploadsize 1200, the stored value stays as it was.
						if(bean.filesize>=info.uploadsize){
							bean.uploadsize=info.uploadsize;
							articleStore.saveAttachment(bean);
							Log.e("UploadReceive", "附件正在上传  更新bean.uploadsize： "+ bean.uploadsize);
						} else {
							Log.e("UploadReceive", " callback result.uploadsize> bean.filesize--->filesize:"+bean.filesize+"  - uploadsize: "+info.uploadsize+"    path:"+bean.localurl);
							ErrorReporter.report("UploadReceive callback result.uploadsize> bean.filesize--->filesize:"+bean.filesize+"  - uploadsize: "+info.uploadsize+"    path:"+bean.localurl);
						}
					}
				}
			} catch (Exception e) {
				// Any exception is reported and swallowed, so the progress post below still runs.
				e.printStackTrace();
				ErrorReporter.report("UploadReceivecallback--> 异常： " + e.toString());
			}
			if (mainHandler != null && currentArticle != null) {
				// 在主线程刷新上传进度
				mainHandler.post(new ProgressUpdater(this));
			}
	}
	
	public void setResultHandler(Handler resultHandler) {
		this.resultHandler = resultHandler;
	}
}
