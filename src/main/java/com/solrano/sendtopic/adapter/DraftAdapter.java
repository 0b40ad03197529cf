/*
 * Lists Article objects in one of two modes, chosen by whether a handler was set. In draft mode a
 * row opens the editor and its button sends; in outbox mode rows show send state and progress, and
 * failed ones offer a resend. Sending moves the article between the static lists in
 * SendingActivity, saves its new state through ArticleStore, offers it to SendService.articleQueue
 * and then starts that service.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.WriteTopicActivity;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.send.SendService;

import java.util.List;

/**
 * 发件箱和草稿箱的列表。设了 handler 的是草稿箱：点一行编辑草稿，"发送"把草稿移到发件箱发送，
 * 再给 handler 发 SendingActivity.MSG_caogao_send。发件箱显示发送状态和进度，失败的可以重发。
 */
public class DraftAdapter extends BaseAdapter {
	final Activity activity;
	final List<Article> articles;
	final LayoutInflater inflater;
	/**
	 * Null means outbox mode; setHandler must run before rows are bound, since getView checks it
	 * on every bind.
	 */
	Handler handler;

	public DraftAdapter(Activity activity, List<Article> articles) {
		this.activity = activity;
		this.articles = articles;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up again on every bind instead of being kept in a holder; listeners are
		// replaced on each bind, so a recycled row never acts on its former article.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.post_draft_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(IdIds.draft_item_title);
		TextView state = (TextView) convertView.findViewById(IdIds.draft_item_state);
		ProgressBar progress = (ProgressBar) convertView.findViewById(IdIds.draft_item_progress);
		Button button = (Button) convertView.findViewById(IdIds.draft_item_btn);
		final Article article = articles.get(position);
		String t = article.topicBean.title;
		title.setText(TextUtils.isEmpty(t) ? "(无标题)" : t);
		if (handler != null) {
			state.setText("草稿  " + article.adjunctList.size() + "个附件");
			progress.setVisibility(View.GONE);
			button.setVisibility(View.VISIBLE);
			button.setText("发送");
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					sendDraft(article);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					editDraft(article);
				}
			});
		} else {
			state.setText(stateText(article));
			// With a max of 99 and rate as progress, a rate of 50 fills about half the bar; the
			// bar shows only while an article that has adjuncts is sending.
			progress.setMax(99);
			progress.setProgress(article.rate);
			progress.setVisibility(article.state == Article.STATE_SENDING && article.adjunctMap.size() > 0
					? View.VISIBLE : View.GONE);
			// Any of the three fail states shows the resend button; the other states hide it.
			boolean failed = article.state == Article.STATE_SEND_FAIL
					|| article.state == Article.STATE_SEND_FAIL_NETWORK || article.state == Article.STATE_SEND_FAIL_STOP;
			button.setVisibility(failed ? View.VISIBLE : View.GONE);
			button.setText("重发");
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					resend(article);
				}
			});
			// Outbox rows take no clicks; clearing the listener also drops any listener set on
			// this view before.
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Maps the state to the row's status text, and any state not listed reads as waiting;
	 * STATE_SENDING with rate 42 and some adjuncts gives the sending text followed by "42%".
	 */
	static String stateText(Article article) {
		switch (article.state) {
		case Article.STATE_SENDING:
			return article.adjunctMap.size() > 0 ? "正在发送 " + article.rate + "%" : "正在发送";
		case Article.STATE_SEND_OVER:
			return "发送成功";
		case Article.STATE_SEND_FAIL:
			return "发送失败";
		case Article.STATE_SEND_FAIL_NETWORK:
			return "网络错误，发送失败";
		case Article.STATE_SEND_FAIL_STOP:
			return "已停止";
		default:
			return "等待发送";
		}
	}

	void editDraft(Article article) {
		Intent i = new Intent(activity, WriteTopicActivity.class);
		// Intent code 6 plus the draft's id, forum id and forum name are the extras
		// WriteTopicActivity receives for this draft.
		i.putExtra("intent", 6);
		i.putExtra("id", article.topicBean.id);
		i.putExtra("forumid", article.topicBean.forumid);
		i.putExtra("forumname", article.topicBean.forumname);
		activity.startActivity(i);
	}

	void sendDraft(Article article) {
		// The steps run in order: the article leaves the draft list, is marked sending and saved,
		// and joins the outbox list, all before it is queued.
		SendingActivity.removeArticle2List_caogao(article);
		article.setArticleState(Article.STATE_SENDING);
		new ArticleStore(activity).updateDraft(article);
		SendingActivity.addArticle2List(article);
		queue(article);
		notifyDataSetChanged();
		// The owner's handler hears of the send only after this adapter has been refreshed.
		handler.sendEmptyMessage(SendingActivity.MSG_caogao_send);
	}

	void resend(Article article) {
		// Unlike sendDraft, this touches neither SendingActivity list; it only resets the state,
		// saves it and queues the article again.
		article.setArticleState(Article.STATE_SENDING);
		new ArticleStore(activity).updateDraft(article);
		queue(article);
		notifyDataSetChanged();
	}

	void queue(Article article) {
		// The article goes into the static queue first, then startService starts SendService; a
		// call while the service is running delivers another start rather than a second instance.
		SendService.articleQueue.offer(article);
		activity.startService(new Intent(activity, SendService.class));
	}
}
