/*
 * Lists outbox articles. Each row shows a title, a progress bar and a button whose label depends
 * on the article's status. On each bind a row gets a new ResendClickListener on its button and an
 * ArticleLongClickListener on its container. Both are built with this adapter and use its
 * activity, and the first also uses broadcastSendUpdate. deleteArticle removes an article from the
 * list, the database and SendingActivity's pending collection, then sends the new pending count.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.SendingActivity;
import com.solrano.fleamarket.bean.Article;
import com.solrano.fleamarket.database.ArticleDao;
import com.solrano.fleamarket.send.SendHelper;
import com.solrano.sendtopic.util.ImageChecker;

import java.util.List;

/**
 * 待发送适配器
 * 
 */
public class OutboxAdapter extends BaseAdapter {

	/** article列表 */
	public List<Article> articles;

	public String summary = "";

	// Context
	public Activity activity;

	/**
	 * Also used by ArticleLongClickListener to inflate the delete popup.
	 */
	LayoutInflater inflater;

	public OutboxAdapter(final Activity activity, List<Article> articles) {
		this.articles = articles;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * 发送广播
	 */
	public void broadcastSendUpdate() {
		// Sends the action with a "send" extra of 9. ResendClickListener calls it after stopping
		// an article, and deleteArticle calls it after removing one whose status is 1.
		Intent intent = new Intent();
		intent.setAction("com.solrano.fleamarket.action.broadcast");
		intent.putExtra("send",
				9);
		activity.sendBroadcast(intent);

	}

	/**
	 * 删除article
	 */
	public void deleteArticle(Article article) {
		try {
			// Locks the list object itself while removing, which excludes only other code that
			// locks on articles too.
			synchronized (articles) {
				articles.remove(article);
			}
			if (article.topicBean.status == 1) {
				// 发送广播
				broadcastSendUpdate();
			}
			// 在数据库里面删除
			new ArticleDao(activity).delete(article);

			// Also drops the article from SendingActivity's pending collection, then sends that
			// collection's new size with -1 as the last argument.
			SendingActivity.removeArticle(article);
			SendHelper.sendSizeBroadcast(activity,
					SendingActivity.pendingArticles.size(), -1);

		} catch (Exception e) {
			// A failure partway skips the remaining steps, but the refresh below still runs.
			e.printStackTrace();
		}
		// Runs after an exception too, so the list redraws with whatever removal took effect.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		System.out.println(articles.size() + "  =getCount.......");
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other adapters here, this returns the Article itself, not the position.
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		System.out.println(position + "  getview.......size:" + articles.size());
		if (convertView != null) {
			holder = (ItemViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.ace_post_out_box_item, null);
			holder = new ItemViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.ace_outbox_send_file_name_id);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.outbox_textView);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.ace_outbox_btn_repost_id);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.outbox_textView_failure_id);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.ace_outbox_send_progress_bar_id);
			// Set only when the row is inflated; rate is treated as a percent from 0 to 100.
			holder.progressBar.setMax(100);
			holder.container = (LinearLayout) convertView.findViewById(R.id.id_ly_cc);
			convertView.setTag(holder);
		}
		final Article article = articles.get(position);
		if (article != null) {
			// An empty title shows the tips_no_title placeholder.
			if (ImageChecker.isEmpty(article.topicBean.title)) {
				holder.titleView.setText(R.string.tips_no_title);
			} else {
				holder.titleView.setText(article.topicBean.title);
			}
			// Status 1 shows the progress text and hides the failure line, and labels the button
			// stop; ResendClickListener then stops the send.
			if (article.topicBean.status == 1) {
				// 显示发送进度
				holder.priceView.setVisibility(View.VISIBLE);
				holder.priceView.setText(activity
						.getString(R.string.post_speed_text) + article.rate + "%");
				holder.progressBar.setProgress(article.rate);

				holder.timeView.setVisibility(View.GONE);

				holder.actionButton.setText(R.string.btn_send_stop);

			} else if (article.topicBean.status == 5) {
				// 显示发送进度
				holder.priceView.setVisibility(View.VISIBLE);
				// Status 5, which ResendClickListener sets when a send is stopped, shows the
				// uploaded percentage and a resend button.
				holder.priceView.setText(activity
						.getString(R.string.post_speed_uploaded)
						+ article.rate + "%");
				holder.progressBar.setProgress(article.rate);

				holder.timeView.setVisibility(View.GONE);
				holder.actionButton.setText(R.string.btn_send_resend);
			}

			else {
				// 显示发送失败
				holder.priceView.setVisibility(View.GONE);
				// Any other status hides the progress text and shows the failure line with the
				// rate instead.
				holder.progressBar.setProgress(article.rate);
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText(activity
						.getString(R.string.post_send_fail_tx) + article.rate
						+ "%");

				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText(R.string.btn_send_resend);
				Log.e("DraftBoxAdpter", "R.drawable.post_ico_cant_send ----   state"
						+ article.topicBean.status);

			}

			// New listeners on each bind make a recycled row act on the article it now shows.
			holder.actionButton
					.setOnClickListener(new ResendClickListener(this, article));
			holder.container.setOnLongClickListener(new ArticleLongClickListener(
					this, article));
		}

		return convertView;
	}

}
