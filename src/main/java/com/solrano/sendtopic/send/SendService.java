/*
 * Runs queued articles through the send pipeline. onStartCommand, guarded by lock, submits a
 * SendTask to the shared pool when articleQueue has items and no send is in progress, and always
 * broadcasts the current size of SendingActivity.articleList. sendArticle posts an article's text
 * at once when it has no attachments. Otherwise it queues each existing attachment file on a
 * SocketUploader wired to the UploadReceiver singleton, and posts the text itself only if no file
 * could be queued. The registered MyBroadcastReciver clears isSending again when a send finishes.
 */
package com.solrano.sendtopic.send;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.solrano.common.config.AppConfig;
import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.util.ImageChecker;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.socketuploadfile.SocketUploader;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class SendService extends Service {
	/**
	 * 文章集合
	 */
	public static Queue<Article> articleQueue = new LinkedList<Article>();
	/**
	 * The queue and map are static, so they are shared across the process and outlive any one
	 * service instance.
	 */
	public static Map<Integer, Article> articleMap = new HashMap<Integer,Article>();
	boolean isSending = false;
	SocketUploader um;
	Handler handler;
	SendService$MyBroadcastReciver receiver;
	/**
	 * Passed with each file to addUploadFile.
	 */
	final int sendCode = 106;
	public SendService(){
		lock=new Object();
		handler=new ServiceHandler(this);
	}
	Object lock;

	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ErrorReporter.report("SendServiceSendService-->onCreate  ");
		receiver=new SendService$MyBroadcastReciver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrano.action.broadcast");
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// service.
		registerReceiver(receiver, filter);
		isSending = false;
	}
	
	public void onDestroy() {
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("SendService", "Queue size:"+articleQueue.size()+"   isSending:"+isSending);
		ErrorReporter.report("SendServiceSendService-->onStartCommand  ");
		if (intent != null) {
			
			Log.v("SendService", "resend:"+intent.getBooleanExtra("reSend", false));
			synchronized (lock) {
				// Checking and setting isSending under the same lock keeps two start commands from
				// launching two send tasks at once.
				if (articleQueue.size() > 0 && !isSending) {
					SendTask task = new SendTask(this);
					SendingActivity.pool.submit(task);
					isSending = true;
				} 
				SendHelper.sendSizeBroadcast(this, SendingActivity.articleList.size(),-1);
				Log.e("SendService", "SendingActivity.articleList.size:  "+SendingActivity.articleList.size());
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	final void sendArticle(Article article){
		article.setArticleState(1);
		
		// The third argument to sendTopic is 0 here and 1 further down, when no attachment was
		// queued.
		if(article.adjunctMap.size()==0){//无附件发送
			System.out.println("SendService  无附件  传帖子内容...............");
			SendHelper.sendTopic(SendService.this, article, 0, handler);
		}else{//有附件先发送附件
			//压缩图片
			SendHelper.compressImages(this, article);
			UploadReceiver receiver=UploadReceiver.getInstance();
			receiver.setContext(SendService.this);
			receiver.setCurrentArticle(article);
			UploadReceiver.pendingArticles.add(article);
			receiver.setSearchHandler(handler);
			um = SocketUploader.create(SendService.this,receiver, SendingActivity.pool);
			isSending =true;
			boolean isError=true;
			try {
				for(TopicAttachmentBean taBean : article.adjunctMap.values()){
					String path=taBean.localurl;
					// Attachments with no local path or with status 2 are skipped; each file
					// actually queued below is set to status 1.
					if(TextUtils.isEmpty(path)||taBean.status==2){
						continue;
					}
					if(ImageChecker.needsCompress(taBean.localurl)){
						System.out.println( " 图片压缩...................  ");
						// For images that need compressing, the upload reads httpprevurl instead
						// of localurl.
						path=taBean.httpprevurl;
					}
					File f = new File(path);
					if(!f.exists()){
						Log.e("send", path+" 不存在 或 已上传完成");
						ErrorReporter.report("SendService此附件已上传或不存在："+path+"   id:"+article.topicBean.id+"-title:"+article.topicBean.title);
						continue;
					}
					um.addUploadFile(f,taBean.title,sendCode,AppConfig.userId,path);
					Log.e("send.....", path+" MyAplication.uid:"+AppConfig.userId);
					taBean.status=1;
					// Keyed by the path actually uploaded, which may be httpprevurl rather than
					// localurl.
					UploadReceiver.uploadingAttachments.put(path, taBean);
					isError=false;
					Log.e("SendService", "um.AddUploadFile title-"+taBean.title+"      "+path);
					ErrorReporter.report("SendService添加一附件：title-"+taBean.title+"      "+path
							+"   exfiletype:"+taBean.exfiletype+"   filesize:"+taBean.filesize+"   localurl:"+taBean.localurl);
				}
			} catch(Exception e2){
				e2.printStackTrace();
				ErrorReporter.report(e2);
			}
			// isError stays true when no file was queued, whether every attachment was skipped or
			// the loop threw before the first one. In that case the text is sent and the idle
			// uploader is stopped.
			if(isError){//传帖子内容
				SendHelper.sendTopic(SendService.this, article,1, handler);
				um.stopUpload();
				System.out.println("未发附件   --> um.stopUpLoad()" );
				isSending =false;
				ErrorReporter.report("SendService无附件发送：id-"+article.topicBean.id+"-title:"+article.topicBean.title);
			}
		}
	}
	
}
