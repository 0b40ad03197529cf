/*
 * Loads the current user's drafts (publish infos with status 0) from the local database on a
 * background thread and merges them into SendingActivity's shared article map on the UI thread.
 * Each draft becomes an Article holding its attachments and an upload rate. doInBackground fills
 * the articles list and onPostExecute reads it, relying on AsyncTask running them in that order.
 * The static SendingActivity.isSending flag gates the database read, so while it stays true a run
 * adds nothing.
 */
package com.solrano.fleamarket;

import android.os.AsyncTask;
import android.util.Log;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.bean.Article;
import com.solrano.fleamarket.bean.PublishInfo;
import com.solrano.fleamarket.database.PublishInfoDao;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.db.TopicDao;

import java.util.ArrayList;
import java.util.List;

class DraftLoadTask extends AsyncTask<Void, Void, String[]> {

	final SendingActivity activity;
	/***
	 * 本地草稿箱列表
	 */
	List<Article> articles = new ArrayList<Article>();

	DraftLoadTask(SendingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(String[] result) {
		System.out
				.println("SendingActivity 初始化native数据-->Complete ----size:"
						+ articles.size());

		// 草稿箱列表
		if (articles != null && articles.size() > 0) {
			// A draft whose id is already in articleMap is skipped, so loading again never adds
			// the same draft twice.
			for (Article a : articles) {
				Article temp = SendingActivity.articleMap.get(a.topicBean.id);
				if (temp == null) {
					SendingActivity.addArticle(a);
				}
			}
		}
		activity.outboxAdapter.notifyDataSetChanged();
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		try {

			System.out.println("初始化草稿箱列表.................");
			// When isSending is already true, articles stays empty, and onPostExecute only
			// refreshes the adapter.
			if (!SendingActivity.isSending) {
				System.out.println("初始化草稿箱列表...............start..");
				PublishInfoDao dao = new PublishInfoDao(activity.context);
				TopicDao topicDao = new TopicDao(activity.context);
				List<PublishInfo> infos = dao.getTopicsByStatus(AppConfig.userId,
						0);

				Log.e("SendingActivity", AppConfig.userId + "----draft size: "
						+ infos.size());

				for (PublishInfo info : infos) {
					Article a = new Article();
					a.topicBean = info;
					List<TopicAttachmentBean> attachmentList = topicDao
							.getAttachments(info.id);
					int uploadsize = 0;
					int totalsize = 0;
					for (TopicAttachmentBean b : attachmentList) {
						a.add(b);
						uploadsize += b.uploadsize;
						totalsize += b.filesize;

						Log.v("SendingActivity", "b.uploadsize:" + b.uploadsize
								+ "----" + b.filesize);
					}
					// Scales uploaded over total bytes to at most 99 when uploads do not exceed
					// file sizes: 512 of 1024 gives 0.5 * 99 = 49.5, truncated to 49. With no
					// attachments both sums are 0, 0f/0f is NaN, and the int cast turns NaN into
					// 0.
					int rate = (int) ((float) uploadsize / (float) totalsize * 99f);
					Log.v("SendingActivity",
							a.topicBean.title + "==b.uploadsize:" + rate + " | "
									+ uploadsize + " | " + totalsize);
					a.rate = rate;
					articles.add(a);
				}

				// Set only after every draft is built; an exception earlier leaves it false, and
				// the catch below still returns null.
				SendingActivity.isSending = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
