/*
 * Posts a trade topic by spreading every field of a PublishInfo into one
 * TopicApi.postJobTopicSimple call and passing the returned WriteTopicPageBean to the
 * PublishTopicCallback. The file path, extension, size and title fields are sent as stored, so the
 * PublishInfo must be complete before running.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.fleamarket.bean.PublishInfo;
import com.solrano.sjgslib.api.TopicApi;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;

/**
 * 发表同城交易帖(图片已上传完)
 */
public class PublishTopicTask extends BaseTask {
	private Context context;
	private PublishInfo info;
	private WriteTopicPageBean result;
	private PublishTopicCallback callback;

	public PublishTopicTask(Activity activity) {
		super(activity);
	}

	public PublishTopicTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public PublishTopicTask setPublishInfo(PublishInfo info) {
		this.info = info;
		return this;
	}

	public PublishTopicTask setCallback(PublishTopicCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		// setPublishInfo must be called first, since info is dereferenced without a null check;
		// lon and lat are turned into strings with String.valueOf, so 120.5 is sent as "120.5".
		result = new TopicApi(context).postJobTopicSimple(info.forumid, info.province, info.city, info.district,
				info.cid, info.cateid, info.phone, info.qq, info.price, info.title, info.content,
				String.valueOf(info.lon), String.valueOf(info.lat), info.location, info.exid, info.prevpath,
				info.actpath, info.fileext, info.filesize, info.filetitle, info.ztid, info.salary);
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (callback != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			callback.onPublished(this.result);
		}
	}
}
