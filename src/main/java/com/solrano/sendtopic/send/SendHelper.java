/*
 * Posts an article to the forum and announces the outcome. sendTopic picks one TopicApi call by
 * the article's cid. It feeds that call either the comma-joined attachment columns from
 * collectAttachments, or UBB text from buildUbbContent plus columns built from neturlList. On the
 * reply it updates the article's state and draft store, sends a result broadcast and notifies the
 * caller's handler. compressImages writes smaller temporary copies of images not yet uploaded and
 * records their path and size on each attachment.
 */
package com.solrano.sendtopic.send;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.solrano.common.user.UserIdProvider;
import com.solrano.common.image.ImageCompressor;
import com.solrano.lexunlottery.report.LotteryReporter;
import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;
import com.solrano.sendtopic.file.FileUtils;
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
	 * Serializes sendSizeBroadcast so intents built on different threads are sent one at a time.
	 */
	static Object broadcastLock = new Object();

	public static void sendBroadcast(Context context) {
		sendErrorBroadcast(context, -1);
	}

	/**
	 * An err of -1 means no error; any other value goes in the "send" extra and is logged as a
	 * network error, e.g. UploadReceiver passes 8.
	 */
	public static void sendErrorBroadcast(Context context, int err) {
		Log.w("SendHelper", "发送广播=====");
		Intent sendintent = new Intent();
		sendintent.setAction("com.solrano.action.broadcast");
		if (err != -1) {
			sendintent.putExtra("send", err);
			Log.e("SendHelper", "sendBroadcast 网络错误......");
			ErrorReporter.log("SendHelper"+"sendBroadcast 网络错误.... ");
		}
		context.sendBroadcast(sendintent);
	}

	/**
	 * ServiceHandler calls this with total -1 and issucess 2 for success or 3 for failure.
	 */
	public static void sendSizeBroadcast(Context context, int total,
			final int issucess) {

		Log.w("SendHelper", "发送广播............" + total);
		synchronized (broadcastLock) {
			Intent sendintent = new Intent();
			sendintent.setAction("com.solrano.action.broad.sendsize.yy");
			sendintent.putExtra("size", total);
			sendintent.putExtra("isSendSucess", issucess);
			context.sendBroadcast(sendintent);
		}
	}

	/**
	 * issucess is 11 for success or 12 for failure; tid is the local topic id, while topic_id is
	 * always 0 from sendTopic.
	 */
	public static void sendResultBroadcast(Context context, int issucess,
			int tid, String msg, int topicId) {
		Log.w("SendHelper", "发送广播............");
		ErrorReporter.log("SendHelper"+"发送广播2"+"main："+"com.solrano.action.broad.result   msg:"+msg+"   what:"+issucess);
		Intent sendintent = new Intent();
		sendintent.setAction("com.solrano.action.broad.result");
		sendintent.putExtra("what", issucess);// 11:成功,12:失败
		sendintent.putExtra("id", tid);
		sendintent.putExtra("topic_id", topicId);
		sendintent.putExtra("msg", msg);
		context.sendBroadcast(sendintent);
	}

	/**
	 * Only attachments whose status is not 2 and whose local path is an image are compressed; the
	 * display size read here is only logged.
	 */
	public static void compressImages(final Context context,
			final Article article) {
		Log.d("SendHelper", "开始压缩图片  pic:   ");
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int w = wm.getDefaultDisplay().getWidth();
		int h = wm.getDefaultDisplay().getHeight();
		for ( TopicAttachmentBean pic:article.adjunctMap.values()) {
			try {
				Log.d("SendHelper", "pic:   "+pic.localurl);
				// Status 2 marks an attachment whose upload already finished, so its stored
				// preview path and size stay untouched.
				if(pic.status == 2){
					Log.d("SendHelper", pic.localurl+" 此pic已上传  ");
					continue;
				}
				if (ImageChecker.isImage(pic.localurl)) {
					String temp = ActivityUtils.getTempDir(context) + "/"
							+ FileNames.randomName() + ".jpg";
					ImageCompressor.compress(pic.localurl, temp, 300);
					// The compressed copy's path goes into httpprevurl and its length replaces
					// filesize, so RateRefresher measures progress against the compressed size.
					pic.httpprevurl = temp;
					File file=new File(temp);
					if(file!=null){
						pic.filesize=file.length();
					}
					Log.d("SendHelper", pic.httpprevurl+" ======temp=========  "+pic.filesize+"--w:"+w+" ,h:"+h);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.log(e);
			}
		}
	}

	/**
	 * Blocking send of one article; handler may be null and flag is only logged. Every path ends
	 * with the plain broadcast from sendBroadcast, whether or not the post succeeded.
	 */
	public static void sendTopic(final Context context, final Article article,
			final int flag, Handler handler) {
		// The text is copied into uploadContent; the UBB branches build their own text from
		// topicBean.content instead.
		article.uploadContent = article.topicBean.content;
		System.out.println("SendHelper  传帖子内容start..............." + article.uploadContent+"  flg:"+flag);
		TopicApi api = new TopicApi(context);
		BasePageBean pageBean = null;
		StringBuilder titlestr = new StringBuilder();
		StringBuilder urls = new StringBuilder();
		StringBuilder isshow = new StringBuilder();
		// These three columns come from neturlList, not adjunctList, and are used only by the cid
		// 81, 5 and 4 branches.
		for (TopicAttachmentBean tbean : article.neturlList) {
			titlestr.append(tbean.title).append(",");
			urls.append(tbean.httpurl).append(",");
			isshow.append(tbean.isshow).append(",");
		}
		// files[7] is the isshow column of uploaded adjunctList entries; the cid 555, 1 and
		// resource branches rebuild the same array locally.
		String[] files = collectAttachments(article);
		// cid 555 edits an existing topic and passes only columns 0 to 6; a cid matching no branch
		// leaves pageBean null and takes the failure path with an empty message.
		if (article.topicBean.cid == 555) {
			String[] file = collectAttachments(article);
			pageBean = api.editTopicAttachment(article.topicBean.id,
					article.uploadContent, file[0], file[1], file[2], file[3],
					file[4], file[5], file[6]);
			Log.v("SendHelper", "==========article.topicBean.cid == 555==================");

		} else if (article.topicBean.cid == 1) { // 综合帖
			System.out.println("SendHelper   综合帖");
			String[] file = collectAttachments(article);
			pageBean = api.postTopicWithFileDetails(article.topicBean.forumid,
					0, article.topicBean.title,
					article.uploadContent, file[0], file[1], file[2],
					file[3], file[4], file[5], file[6], file[7]);
		} else if (article.topicBean.cid == 101 ||article.topicBean.cid == 102 ||article.topicBean.cid == 106||article.topicBean.cid == 107) { // 资源帖
			System.out.println("SendHelper   资源帖");
			String[] file = collectAttachments(article);
			pageBean = api.postTopicWithFiles(article.topicBean.forumid, 0,
					article.topicBean.cid, article.topicBean.classid,
					article.topicBean.title,
					article.uploadContent, file[0], file[1], file[2],
					file[3], file[4], file[5], file[6], file[7]);

		} else if (article.topicBean.cid == 7) { // 提问帖
			System.out.println("SendHelper   提问帖");
			String ubbcontent = buildUbbContent(article);
			pageBean = api.postTopicForForum(article.topicBean.forumid, 0,
					article.topicBean.cid, article.topicBean.score,
					article.topicBean.title, ubbcontent);
		} else if (article.topicBean.cid == 81) { // 祝福
			System.out.println("SendHelper   祝福帖");
			String ubbcontent = buildUbbContent(article);
			pageBean = api.postTopicWithPaths(article.topicBean.forumid, 0,
					article.topicBean.cid, article.topicBean.score,
					article.topicBean.rlyscore, 0, article.topicBean.title,
					ubbcontent, urls.toString(), titlestr.toString(),
					isshow.toString(), files[7], article.topicBean.lxstone,
					article.topicBean.actscore);
		} else if (article.topicBean.cid == 5) { // 隐藏帖
			System.out.println("SendHelper   隐藏帖"+article.topicBean.hideContent);
			String ubbcontent = buildUbbContent(article);

			pageBean = api.postTopicBasic(article.topicBean.forumid, 0,
					article.topicBean.title, ubbcontent,
					article.topicBean.hideContent, urls.toString(),
					titlestr.toString(), isshow.toString(), files[7]);
		} else if (article.topicBean.cid == 4) { // 投票帖
			System.out.println("SendHelper   投票帖" + article.topicBean.voteContent);
			String ubbcontent = buildUbbContent(article);
			pageBean = api.postTopicWithExtra(article.topicBean.forumid, 0, article.topicBean.cid,
					0, 0, article.topicBean.title, ubbcontent,
					article.topicBean.voteContent, 0, 0, "",urls.toString(),
					titlestr.toString(), isshow.toString(), files[7]);
		}

		Log.e("SendHelper", "  传帖子..............."
				+ (pageBean == null ? "null" : pageBean.errortype + "- "+pageBean.msg));

		 ArticleStore articleStore = new ArticleStore(context);
		// errortype 0 is the only success; the draft is deleted and the state set to 2, which
		// UnfinishedSearcher skips on later scans.
		if (pageBean!=null&&pageBean.errortype == 0) {
			SendingActivity.removeArticle2List(article);
			sendResultBroadcast(context, 11, article.topicBean.id, "",0); // 发送成功
			notifyHandler(handler, 11,pageBean.msg);
			articleStore.deleteArticle(article);
			article.setArticleState(2);

			// 通知乐透统计
			try {
				Log.v("SendHelper", "  发送消息lottery...............");
				// A non-numeric user id throws here and, like any failure in this block, is
				// caught, so the lottery report never changes the send result.
				int uid = Integer.parseInt(UserIdProvider.getUserId());
				if(pageBean instanceof WriteTopicPageBean ){
					int topicid = ((WriteTopicPageBean) pageBean).topic.topicid;
					LotteryReporter.report(uid, 2, ""+topicid);
				}
			}catch(Exception e){
				e.printStackTrace();
				Log.v("SendHelper", "  传帖子内容成功...............");
			}

			Log.v("SendHelper", "  传帖子内容成功...............");
			ErrorReporter.log("SendHelper"+"发送无附件帖子成功."+article.topicBean.title);

		} else if(pageBean!=null){
			article.setArticleState(3);
			articleStore.updateDraft(article);
			sendResultBroadcast(context, 12, article.topicBean.id, pageBean.msg,0);
			notifyHandler(handler, 12,pageBean.msg);

			Log.v("SendHelper", "  传帖子内容失败..............."
					+ pageBean.errortype + "- "+pageBean.msg);
			ErrorReporter.log("SendHelper"+"发送无附件帖子失败："+"   id:"+article.topicBean.id+"-title:"+article.topicBean.title+"--"+pageBean.msg);
		} else {
			article.setArticleState(3);
			articleStore.updateDraft(article);
			sendResultBroadcast(context, 12, article.topicBean.id, "",0);
			notifyHandler(handler, 12, "");
		}

		sendBroadcast(context);

	}

	/**
	 * Does nothing when handler is null; obj carries the text that ServiceHandler shows in its
	 * toast.
	 */
	public static void notifyHandler(Handler handler, int what, String message) {
		if(handler!=null){
			Message msg = new Message();
			msg.what = what;
			msg.obj = message;
			handler.sendMessage(msg);
			System.out.println("handler接收到广播......      what:"+msg.what);
		}
	}

	/**
	 * Builds eight comma-terminated columns from the adjunctList entries that already have an
	 * httpurl: ids, preview paths, urls, types, sizes, md5s, titles and isshow. Example: two
	 * uploaded attachments with exrid 5 and 9 give "5,9," in column 0, and every column gets one
	 * entry per kept attachment, so positions line up across columns.
	 */
	public static String[] collectAttachments(Article article) {
		StringBuffer extfileids = new StringBuffer();
		StringBuffer prevpaths = new StringBuffer();
		StringBuffer paths = new StringBuffer();
		StringBuffer types = new StringBuffer();
		StringBuffer sizes = new StringBuffer();
		StringBuffer md5s = new StringBuffer();
		StringBuffer title = new StringBuffer();
		StringBuffer isshow = new StringBuffer();
		for (TopicAttachmentBean attachment : article.adjunctList) {
			// The skip applies to every column at once, which keeps the columns aligned.
			if (TextUtils.isEmpty(attachment.httpurl)){
				continue; // 没有网络地址的附件不提交
			}
			extfileids.append(attachment.exrid).append(",");
			prevpaths.append(attachment.httpprevurl).append(",");
			paths.append(attachment.httpurl).append(",");
			sizes.append(attachment.filesize).append(",");
			// The md5 column holds only a separator per attachment, which keeps its entry count
			// equal to the other columns.
			md5s.append(",");
			// A missing type is filled from the local file's extension and written back onto the
			// attachment itself.
			if (TextUtils.isEmpty(attachment.exfiletype))
				attachment.exfiletype = FileNames.getExtension(attachment.localurl);
			types.append(attachment.exfiletype).append(",");
			title.append(attachment.title).append(",");
			isshow.append(attachment.isshow).append(",");
		}
		ErrorReporter.log("SendHelper"+"  callback--> 开始传帖子内容： "+article.topicBean.title + "   fileext: "+ types + "  actpath: "
				+ paths );	
		return new String[] { extfileids.toString(), prevpaths.toString(),
				 paths.toString(),types.toString(),
				sizes.toString(), md5s.toString(), title.toString(),
				isshow.toString() };
	}

	/**
	 * Builds the post body in UBB form: newlines become "///", then each uploaded attachment
	 * follows as an image tag if its local file is a picture, or otherwise as a link labelled with
	 * the local file name. Example: content "a\nb" plus one picture gives
	 * "a///b///(img/)URL(/img)///".
	 */
	public static String buildUbbContent(Article article) {
		StringBuffer sb = new StringBuffer();
		sb
				.append(article.topicBean.content.replace("\n",
						"///"));
		// The separator is added whenever adjunctList is non-empty, even if every entry is later
		// skipped for lacking an httpurl.
		if(article.adjunctList.size()>0){
			sb.append("///");
		}
		for (TopicAttachmentBean tbean : article.adjunctList) {
			if(TextUtils.isEmpty(tbean.httpurl)){
				continue;
			}
			if (FileCategoryHelper.getCategory(tbean.localurl) == FileCategory.Picture) {
				sb.append("(img/)").append(tbean.httpurl)
						.append("(/img)///");
			} else {
				sb.append("(url=")
						.append(tbean.httpurl)
						.append(")")
						.append(
								FileUtils
										.getFileName(tbean.localurl))
						.append("(/url)///");
			}
		}
		ErrorReporter.log("SendHelper"+"  callback--> 开始传帖子内容： "+article.topicBean.title + "  ubb-content: "+sb.toString() );
		return sb.toString();
	}
}
