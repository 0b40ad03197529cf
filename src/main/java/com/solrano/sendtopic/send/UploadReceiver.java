/*
 * Singleton listener that tracks attachment uploads for pending articles and turns upload
 * callbacks into state changes. Callbacks for states 1, 2 and 3 with a known key update that
 * attachment's urls, status or byte count and save it through articleDao. A RateRefresher is then
 * posted to the main handler to recompute progress. The network-error state clears both shared
 * collections and fails the current article, while the all-finished state hands the scan of
 * pendingArticles to UnfinishedSearcher on SendingActivity.pool.
 */
package com.solrano.sendtopic.send;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.socketuploadfile.UploadListener;
import com.solrano.socketuploadfile.bean.UploadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadReceiver implements UploadListener {
	/**
	 * Static and shared across threads; UnfinishedSearcher iterates it and the network-error path
	 * clears it.
	 */
	public static List<Article> pendingArticles = new ArrayList<Article>(); // 所有待发送的帖子
	/**
	 * Keyed by the UploadResult key; an entry is removed once its attachment finishes or fails, so
	 * a later callback for that key finds nothing.
	 */
	public static Map<String, TopicAttachmentBean> uploadingAttachments = new HashMap<String, TopicAttachmentBean>(); // 所有待上传的附件

	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
	 */
	static UploadReceiver INSTANCE = new UploadReceiver();
	public Handler mainHandler=null;
	public Context context=null;
	public Handler searchHandler=null;

	private UploadReceiver() {

	}

	public static UploadReceiver getInstance() {
		return INSTANCE;
	};

	/**
	 * The message is dropped when no main handler is set; obj travels in arg1 and obj2 in the
	 * message's obj.
	 */
	public void sendMsg2Main(int what, int obj, final String obj2, int arg2) {
		System.out.println("...mainHandler....sendMsg2Main.................."+ what+"   id:"+obj);
		ErrorReporter.log("UploadReceive"+"sendMsg2Main-->  " + what+"   id:"+obj);
		if (mainHandler != null) {
			Message msg = new Message();
			msg.what = what;
			msg.arg1 = obj;
			msg.arg2 = arg2;
			msg.obj = obj2;
			mainHandler.sendMessage(msg);
		}
	}

	/**
	 * This also creates the ArticleStore, so it must be called before any callback or search that
	 * saves an article.
	 */
	public void setContext(Context context) {
		this.context = context;
		articleDao = new ArticleStore(context);
	}

	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}

	/**
	 * The article whose uploads are in progress; RateRefresher reads it and the callbacks change
	 * its state.
	 */
	Article currentArticle;

	public void setCurrentArticle(Article article) {
		this.currentArticle = article;
	}

	@Override
	public void onUploadResult(UploadResult uploadResult) {
		//实时回调
		Log.e("UploadReceive", uploadResult.uploadstate+"  callback ->rate  : "+uploadResult.speed+" --"+uploadResult.key+" -uploadsize-"+uploadResult.uploadsize);
		ErrorReporter.log(  "UploadReceive"+"callback-->  "+uploadResult.uploadstate+"  rate  : "+uploadResult.speed+" --"+uploadResult.key+" -uploadsize-"+uploadResult.uploadsize);
		try {
			// State 5 is handled as a network failure: the main handler gets what 13 and the whole
			// batch is abandoned.
			if (uploadResult.uploadstate == 5) {
				if(currentArticle!=null){
					Log.e("UploadReceive", " article  id:"+currentArticle.topicBean.id);
					sendMsg2Main(13, currentArticle.topicBean.id, "",0);
				}else{
					Log.e("UploadReceive", " article  is  null:");
				}
				// Clearing both collections drops every queued article and attachment, not just
				// the current one.
				uploadingAttachments.clear();
				pendingArticles.clear();
				if(currentArticle!=null){
					currentArticle.setArticleState(3);
					articleDao.updateDraft(currentArticle);
				}
				Log.e("UploadReceive", "result.uploadstate:" + uploadResult.uploadstate);
				ErrorReporter.log("UploadReceive"+"callback-->  " +""+  uploadResult.uploadstate+"network error");
				// Error code 8 goes in the broadcast's "send" extra, and the search handler then
				// gets a failure message.
				SendHelper.sendErrorBroadcast(context, 8);
				SendHelper.notifyHandler(searchHandler, 12, "网络错误");
				return;
			}else if (uploadResult.uploadstate == 7) {
				Log.e("UploadReceive", "ALLFINISH  uploadstate:"+uploadResult.uploadstate);
				ErrorReporter.log( "UploadReceive"+"callback-->  "+"ALLFINISH "+""+uploadResult.uploadstate);
				// 新开线程查找附件已全部上传完的帖子
				SendingActivity.pool.submit(new UnfinishedSearcher(this));
				// Both early returns skip the rate refresh at the end of the method.
				return;
			}

			TopicAttachmentBean attachment = uploadingAttachments
					.get(uploadResult.key);
			if (attachment != null) {
				// State 2: one attachment finished; its server urls and id are stored, and status
				// 2 lets UnfinishedSearcher count it as done.
				if (uploadResult.uploadstate == 2) {
					Log.e("UploadReceive", "callback  actpath:"+uploadResult.actpath);
					Log.e("UploadReceive", "callback  prevpath:"+uploadResult.prevpath);
					ErrorReporter.log( "UploadReceive"+"callback-->  "+"一个附件上传完成： "+ uploadResult.key+"  -  "+uploadResult.actpath);
					attachment.httpprevurl = uploadResult.prevpath;
					attachment.httpurl = uploadResult.actpath;
					attachment.status =2;
					attachment.exrid=uploadResult.exrid;
					// Setting uploadsize to filesize makes this attachment count as fully uploaded
					// in the next rate.
					attachment.uploadsize=attachment.filesize;
					articleDao.saveAttachment(attachment); // 更新附件状态到数据库
					uploadingAttachments.remove(uploadResult.key);
				} else if (uploadResult.uploadstate == 3) { 
					Log.e("UploadReceive", "result.uploadstate:"+uploadResult.uploadstate);
					ErrorReporter.log( "UploadReceive"+"callback-->  "+"一个附件上传失败： "+uploadResult.key);
					attachment.status = 3;
					articleDao.saveAttachment(attachment); // 更新附件状态到数据库
					uploadingAttachments.remove(uploadResult.key);
				}else if (uploadResult.uploadstate == 1) { //正在上传中
					if(currentArticle!=null){
						currentArticle.setArticleState(1);
					}
					// Reports larger than the file are ignored, so the ratio in RateRefresher
					// stays at or below 1; e.g. filesize 1000 with a report of 1200 keeps the
					// previous uploadsize.
					if(attachment.filesize >= uploadResult.uploadsize){
						attachment.uploadsize=uploadResult.uploadsize;
						articleDao.saveAttachment(attachment); // 更新附件状态到数据库
						Log.e("UploadReceive", "附件正在上传  更新bean.uploadsize： "+attachment.uploadsize);
					}else{
						Log.e("UploadReceive", " callback result.uploadsize> bean.filesize--->filesize:"+attachment.filesize+"  - uploadsize: "+uploadResult.uploadsize+"    path:"+attachment.localurl);
						ErrorReporter.log("UploadReceive"+" callback result.uploadsize> bean.filesize--->filesize:"+attachment.filesize+"  - uploadsize: "+uploadResult.uploadsize+"    path:"+attachment.localurl);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			ErrorReporter.log( "UploadReceive"+"callback--> 异常： "+e.toString());
		}
		// Runs after every callback except the two early returns, including callbacks with an
		// unknown key or one that threw.
		if (mainHandler != null&&currentArticle!=null) {
			mainHandler.post(new RateRefresher(this));
		}
	}

	/**
	 * Set by setContext and null until then.
	 */
	ArticleStore articleDao;
	public void setSearchHandler(Handler searchHandler) {
		this.searchHandler = searchHandler;
	}
	// 刷新发送进度时使用的锁
	Object rateLock = new Object();
	/**
	 * Progress peaks at 99 when every attachment's uploadsize equals its filesize.
	 */
	final int MAX_RATE=99;
}
