/*
 * Sends the in-app broadcasts that drive posting, compresses image attachments before upload, and
 * posts an article's text with its joined attachment fields. uploadArticleContent ends each send.
 * It calls buildAttachmentFields and posts through TopicApi. It then reports outcome 11 or 12 both
 * as a result broadcast and as a handler message, and updates the stored article. Last, it calls
 * sendBroadcast, which lets SendService move on to its next article. compressPictures stores each
 * compressed copy's path in httpprevurl, and SendService uploads that file in place of the
 * original.
 */
package com.solrano.fleamarket.send;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.solrano.common.image.ImageCompressor;
import com.solrano.common.user.UserIdProvider;
import com.solrano.fleamarket.SendingActivity;
import com.solrano.fleamarket.bean.Article;
import com.solrano.fleamarket.database.ArticleDao;
import com.solrano.fleamarket.task.PhotoUploader;
import com.solrano.lexunlottery.report.LotteryReporter;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.util.FileNames;
import com.solrano.sendtopic.util.ImageChecker;
import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;

import java.io.File;

public class SendHelper {
	/**
	 * Held while each size broadcast is built and sent, so concurrent callers send them one at a
	 * time.
	 */
	static Object sizeLock = new Object();


	/**
	 * Sends the plain send-over broadcast; SendService's receiver reads the missing "send" extra
	 * as -1.
	 */
	public static void sendBroadcast(Context c) {
		sendErrorBroadcast(c, -1);
	}

	/**
	 * 发送广播，codeType 不为 -1 时附带错误类型
	 * 
	 * @param c
	 * @param codeType
	 */
	public static void sendErrorBroadcast(Context c, int codeType) {
		Log.w("SendHelper", "发送广播=====");
		Intent intent = new Intent();
		intent.setAction("com.solrano.fleamarket.action.broadcast");
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(c.getPackageName());
		// Only -1 leaves the "send" extra out; the SendService receiver answers 8 with a
		// network-error toast and 9 by stopping the socket upload.
		if (codeType != -1) {
			intent.putExtra("send", codeType);
			Log.e("SendHelper", "sendBroadcast 网络错误......");
			ErrorReporter.log("SendHelper"+"sendBroadcast 网络错误.... ");
			
		}
		c.sendBroadcast(intent);
	}

	/**
	 * An isSendSucess of -1, which SendService passes, leaves the receiver's arg1 unset; only
	 * values of 0 or more are copied.
	 */
	public static void sendSizeBroadcast(Context c, int size,
			int isSendSucess) {
		Log.w("SendHelper", "发送广播............" + size);
		synchronized (sizeLock) {
			Intent intent = new Intent();
			intent.setAction("com.solrano.action.broad.sendsize.yy");
			intent.setPackage(c.getPackageName());
			intent.putExtra("size", size);
			intent.putExtra("isSendSucess", isSendSucess);
			c.sendBroadcast(intent);
		}
	}

	/**
	 * 发送广播到主界面 ，
	 * 
	 */
	public static void sendResultBroadcast(Context c, int what, int id,
			String msg, int topic_id) {
		Log.w("SendHelper", "发送广播............");
		
		
		ErrorReporter.log("SendHelper"+"发送广播2main：com.solrano.action.broad.result   msg:"+msg+"   what:"+what);
		
		
		// SendResultBroadcastReciver unpacks these as what, id into arg1, topic_id into arg2 and
		// msg into obj; callers in this file pass 11 for success, 12 for failure and topic_id 0.
		Intent intent = new Intent();
		intent.setAction("com.solrano.action.broad.result");
		intent.setPackage(c.getPackageName());
		intent.putExtra("what", what);
		intent.putExtra("id", id);
		intent.putExtra("topic_id", topic_id);
		intent.putExtra("msg", msg);
		c.sendBroadcast(intent);

	}

	public static void compressPictures(Context c,Article article) {
		Log.d("SendHelper", "开始压缩图片  pic:   ");
		final int  w, h;
		WindowManager manage = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE); 
		Display display = manage.getDefaultDisplay(); 
		w= display.getWidth(); 
		h = display.getHeight(); 
		
		// 从adjunctMap 获取本地路径
		for (TopicAttachmentBean r : article.adjunctMap.values()) {
			try {
				String filename = r.localurl;
				Log.d("SendHelper", "pic:   "+filename);
				// Status 2 marks an already uploaded attachment, which keeps its earlier
				// httpprevurl and filesize.
				if(r.status == 2)
				{
					Log.d("SendHelper", filename+" 此pic已上传  ");
					continue;
				}
				
				
				// Non-image files get no httpprevurl here, so SendService uploads them from
				// localurl.
				if (ImageChecker.isImage(filename)) {

					String temp = ActivityUtils.getTempDir(c) + "/" + FileNames.newName() + ".jpg";

					ImageCompressor.compress(filename, temp);

					// filesize becomes the compressed copy's length, not the original's, and
					// buildAttachmentFields later sends it.
					r.httpprevurl = temp;
					
					  File f = new File(temp);
						if (f != null) {
							r.filesize = f.length();
						}

					Log.d("SendHelper", r.httpprevurl + " ======temp=========  "+r.filesize+"--w:"+w+" ,h:"+h);

				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				
				ErrorReporter.logException(e);
			}
		}
	}

	public static void uploadArticleContent(Context c,Article article,int flg
			,Handler handler) {

		// flg is only logged, so the post is the same whether called with 0 (no attachments) or 1
		// (nothing left to upload).
		article.uploadContent = article.topicBean.content;
		System.out.println("SendHelper  传帖子内容start..............."
						+ article.uploadContent + "  flg:" + flg);

		// 发帖
		TopicApi topicApi = new TopicApi(c);
		BasePageBean bean = null;
		System.out.println("SendHelper   综合帖帖");

		// Indices 0 to 5 of the result go to the API in this order: exrid, httpprevurl, httpurl,
		// exfiletype, filesize, exdurl.
		String[] attachments = buildAttachmentFields(article);
		bean = topicApi.postJobTopicSimple(article.topicBean.forumid,
				article.topicBean.province, article.topicBean.city,
				article.topicBean.district, article.topicBean.cid,
				article.topicBean.cateid, article.topicBean.phone,
				article.topicBean.qq, article.topicBean.price,
				article.topicBean.title, article.topicBean.content,
				String.valueOf(article.topicBean.lon),
				String.valueOf(article.topicBean.lat),
				article.topicBean.location,attachments[0], attachments[1],
				attachments[2], attachments[3], attachments[4],
				attachments[5],article.topicBean.ztid,article.topicBean.salary);

		if (bean != null) {
			Log.e("SendHelper", "  传帖子..............." + bean.errortype + "- " + bean.msg);
		}

		ArticleDao dao = new ArticleDao(c);
		// Success needs a non-null result with errortype 0; the article is then dropped from
		// SendingActivity's list and deleted from the database, while a failure keeps it stored
		// with state 3.
		if (bean != null && bean.errortype == 0) {
			PhotoUploader.publishEnabled = true;

			SendingActivity.removeArticle(article);
			sendResultBroadcast(c, 11, article.topicBean.id, "", 0);
			sendHandlerMessage(handler, 11, bean.msg);
			dao.delete(article);

			article.setArticleState(2);

			try {
				Log.v("SendHelper", "  发送消息lottery...............");
				// The user id must parse as an int; a parse failure, like any other error in this
				// block, is caught, so the lottery report cannot turn a successful post into a
				// failure.
				int userId = Integer.parseInt(UserIdProvider.getUserId());
				if (bean instanceof WriteTopicPageBean) {
					int topicId = ((WriteTopicPageBean) bean).topic.topicid;
					LotteryReporter.report(userId,
							2,
							"" + topicId);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("SendHelper", "  传帖子内容成功...............");
			}

			Log.v("SendHelper", "  传帖子内容成功...............");
		} else {
			// A null result fails the same way, with no message.
			if (bean != null) {

				// 标记 状态 为失败 ，写入数据库
				article.setArticleState(3);
				dao.update(article);

				sendResultBroadcast(c, 12, article.topicBean.id,bean.msg, 0);
				sendHandlerMessage(handler, 12, bean.msg);

				Log.v("SendHelper", "  传帖子内容失败..............." + bean.errortype + "- "
								+ bean.msg);
				
				ErrorReporter.log("SendHelper"+"发送无附件帖子失败："+"   id:" + article.topicBean.id
						+ "-title:" + article.topicBean.title+"--"+bean.msg);
			}
			else {
				article.setArticleState(3);
				dao.update(article);
				sendResultBroadcast(c, 12, article.topicBean.id, "", 0);
				sendHandlerMessage(handler, 12, "");
			}
		}
		
		// Sent on every path; SendService's receiver clears isSending and restarts the service for
		// the next queued article.
		SendHelper.sendBroadcast(c);

	}
	
	/**
	 * 发送消息到 handler
	 * @param handler
	 * @param what
	 * @param msg
	 */
	public static void sendHandlerMessage(Handler handler ,int what, String msg) {

		if (handler != null) {
			Message m = new Message();
			m.what = what;
			m.obj = msg;
			handler.sendMessage(m);
			System.out.println("handler接收到广播......      what:" + m.what);
		}

	}
	
	/**
	 * 构建 附件字段
	 * @param article
	 * @return
	 */
	public static String[] buildAttachmentFields(Article article){
		// 参数 相关信息
				StringBuffer exridBuffer = new StringBuffer();
				StringBuffer httpprevurlBuffer = new StringBuffer();
				StringBuffer httpurlBuffer = new StringBuffer();
				StringBuffer exfiletypeBuffer = new StringBuffer();
				StringBuffer filesizeBuffer = new StringBuffer();
				StringBuffer exdurlBuffer =new StringBuffer();
				StringBuffer titleBuffer =new StringBuffer();

				// Reads adjunctList, not adjunctMap, and keeps only entries whose httpurl is
				// non-empty.
				for (TopicAttachmentBean bean : article.adjunctList) {

						if(TextUtils.isEmpty(bean.httpurl)){
							continue;
						}

					// Every value gets a trailing comma, so two kept attachments with exrid 5 and
					// 7 give "5,7,", and exdurl, which gets only commas, gives ",,". With nothing
					// kept, every field is an empty string.
					exridBuffer.append(bean.exrid).append(",");
					httpprevurlBuffer.append(bean.httpprevurl).append(",");
					httpurlBuffer.append(bean.httpurl).append(",");
					filesizeBuffer.append(bean.filesize).append(",");
					exdurlBuffer.append(",");
					
					//后缀名如果为空通过源名字获取
					if(TextUtils.isEmpty(bean.exfiletype)){
						// The derived extension is written back into the attachment bean, not only
						// into the joined string.
						bean.exfiletype = FileNames.getExtension(bean.localurl);
					}
					exfiletypeBuffer.append(bean.exfiletype).append(",");
					
					titleBuffer.append(bean.title).append(",");

				}
				
				String exrid = exridBuffer.toString();
				String httpprevurl = httpprevurlBuffer.toString();
				String httpurl = httpurlBuffer.toString();
				String exfiletype = exfiletypeBuffer.toString();
				String filesize = filesizeBuffer.toString();
				String exdurl = exdurlBuffer.toString();
				String title = titleBuffer.toString();
				
				
				
				ErrorReporter.log("SendHelper  callback--> 开始传帖子内容： "+article.topicBean.title+"   fileext: "+exfiletypeBuffer
						+"  actpath: "+httpurlBuffer);
				
				return   new String[]{exrid,httpprevurl,httpurl,exfiletype
						,filesize,exdurl,title};
	}
}
