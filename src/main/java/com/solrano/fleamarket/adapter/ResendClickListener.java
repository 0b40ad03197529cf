/*
 * Handles the outbox row's button according to the article's status. Status 1 stops the send and
 * status 2 does nothing. Any other status puts the article on SendService's queue and starts the
 * service, but only when a network is available.
 */
package com.solrano.fleamarket.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.bean.Article;
import com.solrano.fleamarket.database.ArticleDao;
import com.solrano.fleamarket.send.SendService;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.view.ToastUtil;

// 继续发送
class ResendClickListener implements OnClickListener {
	private final Article article;
	final OutboxAdapter adapter;

	ResendClickListener(OutboxAdapter adapter, Article article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public void onClick(View v) {
		System.out.println("重发........................" + article.topicBean.status);
		if (article.topicBean.status == 1) {
			// 停止发送
			article.setArticleState(5);
			ArticleDao articleDao = new ArticleDao(adapter.activity);
			articleDao.update(article);
			Log.w("DraftBoxAdpter", "发送广播...stop send.........");

			// 发送广播
			adapter.broadcastSendUpdate();
			Log.e("DraftBoxAdpter", "sendBroadcast 停止上传......" + article.topicBean.id
					+ article.topicBean.title);
			ErrorReporter
					.log("DraftBoxAdptersendBroadcast 停止上传.... " + article.topicBean.id + article.topicBean.title);
			adapter.notifyDataSetChanged();
			return;
		} else if (article.topicBean.status == 2) {
			// Taps on a status 2 article are ignored.
			return;
		}

		System.out.println("=========继续send=========================");
		// With no network, only a toast appears and the status stays unchanged.
		if (ActivityUtils.isNetworkAvailable(adapter.activity)) {
			// Status 1 is set before queueing, so the redraw shows progress and a stop button.
			// startService either starts SendService or delivers a new start request to the
			// running one.
			article.setArticleState(1);
			SendService.pendingArticles.offer(article);
			Intent intent = new Intent(adapter.activity, SendService.class);
			adapter.activity.startService(intent);
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(adapter.activity, R.string.tips_no_result_no_network);
		}
	}
}
