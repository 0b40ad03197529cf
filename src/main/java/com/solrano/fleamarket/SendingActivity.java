/*
 * Outbox screen listing posts that are still being sent. Pending posts live in static fields, so
 * other code can reach them without an instance: a newest-first list, a map keyed by topic id and
 * a shared four-thread pool. This activity shows that list through OutboxAdapter. Send results
 * reach SendingHandler through a broadcast receiver registered for the life of the activity, and
 * through the handler given to UploadManager between onResume and onPause.
 */
package com.solrano.fleamarket;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.adapter.OutboxAdapter;
import com.solrano.fleamarket.bean.Article;
import com.solrano.fleamarket.send.SendResultBroadcastReciver;
import com.solrano.fleamarket.send.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发件箱：主要用于显示现在页面中用户所发的帖子
 *
 *
 */
public class SendingActivity extends BaseActivity implements View.OnClickListener {
	public static boolean isSending = false;// 判断是否在发送
	public static List<Article> pendingArticles = new ArrayList<Article>();// 发件箱中的帖子
	/**
	 * Keyed by topicBean.id (the draft row), so a saved draft is listed once.
	 */
	public static Map<Integer, Article> articleMap = new HashMap<Integer, Article>();
	private final String tag = "SendingActivity";
	public static ExecutorService executor = Executors.newFixedThreadPool(4);
	private static Object lock = new Object();
	Handler handler = new SendingHandler(this);

	final int requestCode = 99;

	public static void addArticle(Article article) {
		Log.v("send", "0addArticle2List   size:" + pendingArticles.size());
		// Inserting at index 0 keeps the newest post at the top of the outbox list.
		pendingArticles.add(0, article);
		articleMap.put(new Integer(article.topicBean.id), article);
		Log.v("send", "1addArticle2List   size:" + pendingArticles.size());
	}

	/**
	 * A call from any thread other than the main one is re-posted to the main looper and returns
	 * at once, so the list the adapter reads is only changed on the main thread. The removal
	 * itself runs under the static lock, and any exception is printed and swallowed.
	 */
	public static void removeArticle(final Article article) {
		// 列表由发件箱界面显示，发送线程的删除交给主线程
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					removeArticle(article);
				}
			});
			return;
		}
		synchronized (lock) {
			try {
				Log.v("send", "0size:" + pendingArticles.size()
						+ "  removeArticle2List: " + article.topicBean.title);
				pendingArticles.remove(article);
				articleMap.remove(article.topicBean.id);
				Log.v("send", "1size:" + pendingArticles.size()
						+ "  removeArticle2List: " + article.topicBean.title);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发件箱列表
	 */
	ListView outboxList;
	/**
	 * 发件箱列表适配器
	 */
	OutboxAdapter outboxAdapter;
	ImageButton backButton7;// 后退按钮
	TextView titleText4;

	// 发送结果广播接收器
	SendResultBroadcastReciver resultReceiver;

	@Override
	public void initViews() {
		this.outboxList = (ListView) findViewById(R.id.flea_ace_post_list_out_box_id);

		this.backButton7 = (ImageButton) findViewById(R.id.include_head_btn_back);
		this.backButton7.setOnClickListener(this);// 后退按钮
		this.titleText4 = (TextView) findViewById(R.id.include_head_title_normal);// 标题栏
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		if (this.titleText4 != null) {
			this.titleText4.setText("发件箱");
		}
		this.outboxAdapter = new OutboxAdapter(this, pendingArticles);// 显示发件箱列表内容
		this.outboxList.setAdapter(this.outboxAdapter);// 将适配器绑定到list上
		new DraftLoadTask(this).execute();
	}

	public void registerResultReceiver() {
		resultReceiver=new SendResultBroadcastReciver(handler);
		IntentFilter filter = new IntentFilter();
		// The receiver is built around this activity's handler and gets only broadcasts with this
		// action string.
		filter.addAction("com.solrano.action.broad.result");
		registerReceiver(resultReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.include_head_btn_back:
			System.out.println("SendingActivity     back  ");
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ace_post_outbox_g3);
		initViews();
		initData();
		initListeners();
		registerResultReceiver();
		// The pool is static and created when the class loads, so this only replaces it if the
		// field has been set to null.
		if (executor == null)
			executor = Executors.newFixedThreadPool(4);
		exitOnBack = false;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, which happens once per instance.
		unregisterReceiver(resultReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Refreshes the list so additions and removals made while the screen was paused show up.
		outboxAdapter.notifyDataSetChanged();
		UploadManager.getInstance().setMainHandler(handler);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Detaching the handler and dropping its queued messages stops results from being handled
		// while the screen is in the background; onResume attaches it again.
		UploadManager.getInstance().setMainHandler(null);
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

}
