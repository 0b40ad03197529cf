/*
 * Computes the current article's upload progress on the thread of UploadManager's main handler. It
 * sends the result back to that handler as message 21, with the topic id in arg1 and the rate in
 * obj.
 */
package com.solrano.fleamarket.send;

import android.os.Message;
import android.util.Log;

import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

class ProgressUpdater implements Runnable {
	
	final UploadManager owner;
	
	ProgressUpdater(UploadManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		synchronized (owner.lock) {
			int uploadSize = 0;
			int allSize = 0;
			for (TopicAttachmentBean attachment : owner.currentArticle.adjunctMap.values()) {
				uploadSize += attachment.uploadsize;
				allSize += attachment.filesize;
				Log.i("mainHandler  callback", "  filesize :   "+ attachment.filesize+ "   allSize:" + allSize+ "   uploadSize:" + uploadSize);
				ErrorReporter.report("UploadReceive  mainHandler  callback   "+ "filesize :   "+ attachment.filesize+ "   allSize:" + allSize+ "   uploadSize:" + uploadSize);
			}
			int rate  ;
			// The rate is scaled to maxRate, so it tops out at 99. For example, 30 of 120 bytes
			// gives 0.25 * 99 = 24.75, truncated to 24. With no bytes in total, 0/0 is NaN and the
			// int cast yields 0.
			rate = (int) ((uploadSize*1.0f/allSize) * owner.maxRate);
			owner.currentArticle.rate = rate ;
			Log.e("mainHandler  callback", "refesh  rate  :   "+ rate+ "   allSize:" + allSize + "   uploadSize:" + uploadSize);
			ErrorReporter.report("UploadReceivemainHandler  callback  "+ "refesh  rate  :   "+ rate+ "   allSize:" + allSize + "   uploadSize:" + uploadSize);
			Message msg = new Message();
			msg.what = 21;
			msg.arg1 = owner.currentArticle.topicBean.id;
			msg.obj = rate;
			owner.mainHandler.sendMessage(msg);
		}
	}
	
}
