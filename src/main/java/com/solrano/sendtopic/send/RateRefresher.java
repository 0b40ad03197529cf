/*
 * Computes the current article's overall upload percentage and reports it to the UI thread. Under
 * owner.rateLock it sums uploaded and total bytes across every attachment in owner.currentArticle
 * and scales the ratio to owner.MAX_RATE. It then stores the result on the article and posts
 * message what 21, with the topic id in arg1 and the rate as obj.
 */
package com.solrano.sendtopic.send;

import android.os.Message;
import android.util.Log;

import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

class RateRefresher implements Runnable {
	final UploadReceiver owner;
	RateRefresher(UploadReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.rateLock) {
			int uploadSize = 0;
			int allSize = 0;
			for (TopicAttachmentBean bean : owner.currentArticle.adjunctMap.values()) {
				uploadSize += bean.uploadsize;
				allSize += bean.filesize;
				Log.i("mainHandler  callback", "  filesize :   " + bean.filesize+"   allSize:"+allSize+"   uploadSize:"+uploadSize);
				ErrorReporter.log("UploadReceive"+"  mainHandler  callback   filesize :   " + bean.filesize+"   allSize:"+allSize+"   uploadSize:"+uploadSize);
			}
			// Example: 30 bytes uploaded of 120 gives 0.25 × 99 = 24.75, truncated to 24; with no
			// attachments 0/0 is NaN and the int cast yields 0.
			int rate = (int) (((float) uploadSize / (float) allSize)*owner.MAX_RATE);

				owner.currentArticle.rate = rate;
				Log.e("mainHandler  callback", "refesh  rate  :   " + rate+"   allSize:"+allSize+"   uploadSize:"+uploadSize);
				ErrorReporter.log("UploadReceive"+"mainHandler  callback  refesh  rate  :   " + rate+"   allSize:"+allSize+"   uploadSize:"+uploadSize);

				Message msg=new Message();
				msg.what=21;
				msg.arg1=owner.currentArticle.topicBean.id;
				msg.obj=rate;
				owner.mainHandler.sendMessage(msg);

		}
	}
}
