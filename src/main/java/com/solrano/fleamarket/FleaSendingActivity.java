/*
 * Outbox screen listing articles that are being sent, backed by the static articles list that the
 * adapter wraps. onCreate inflates the layout, finds the views, binds OutboxAdapter to the shared
 * list, and registers a receiver for send-result broadcasts that forwards them to
 * SendArticleHandler. While the screen is resumed, the UploadReceiver singleton uses the same
 * handler and the list is redrawn. onPause detaches that handler and drops pending messages, and
 * onDestroy unregisters the result receiver.
 */
package com.solrano.fleamarket;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.fleamarket.adapter.OutboxAdapter;
import com.solrano.fleamarket.bean.Article;
import com.solrano.sendtopic.send.SendResultBroadcastReciver;
import com.solrano.sendtopic.send.UploadReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 跳蚤市场发件箱
 */
public class FleaSendingActivity extends BaseActivity implements
		View.OnClickListener {

	private final String tag = "cj";
	/**
	 * These static fields belong to the class rather than to one activity instance, so their
	 * contents persist across instances of this screen and are reachable from other classes.
	 */
	public static boolean isRefreshing = false;
	/**
	 * This same list instance is passed to OutboxAdapter in initData, so changes to it show up
	 * after notifyDataSetChanged, which onResume calls.
	 */
	public static List<Article> articles = new ArrayList<Article>();
	public static Map<Integer, Article> articleMap = new HashMap<Integer, Article>();
	TextView titleText3;
	ImageButton backButton3;
	/**
	 * Shared by the result receiver and, while resumed, by UploadReceiver, so updates from both
	 * arrive on this activity's handler.
	 */
	Handler handler = new SendArticleHandler(this);
	SendResultBroadcastReciver resultReceiver;
	ListView listView;
	OutboxAdapter outboxAdapter;

	/**
	 * A pool of four threads shared by every instance; onCreate creates a new one only if the
	 * field has been set to null.
	 */
	public static ExecutorService executor = Executors.newFixedThreadPool(4);
	private static Object lock = new Object();

	@Override
	public void initViews() {

		listView = (ListView) findViewById(R.id.ace_post_list_out_box_id);
		backButton3 = (ImageButton) findViewById(R.id.phone_act_head_imbtn_back_id);
		backButton3.setOnClickListener(this);
		titleText3 = (TextView) findViewById(R.id.phone_act_head_title_text_id);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

		if (titleText3 != null) {
			titleText3.setText("发件箱");
		}
		outboxAdapter = new OutboxAdapter(this, articles);
		listView.setAdapter(outboxAdapter);

	}

	public void registerResultReceiver() {

		resultReceiver = new SendResultBroadcastReciver(handler);
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying this exact action string reach the result receiver.
		String action = "com.solrano.action.broad.result";
		filter.addAction(action);
		registerReceiver(resultReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.phone_act_head_imbtn_back_id) {
			System.out.println(tag + "     back  ");
			finish();
		}

	}

	final int requestCode = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ace_post_outbox_g3);
		initViews();
		initData();
		initListeners();

		registerResultReceiver();
		if (executor == null) {
			executor = Executors.newFixedThreadPool(4);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call made in onCreate through registerResultReceiver.
		unregisterReceiver(resultReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Redraws the list in case the static articles changed while the screen was paused.
		outboxAdapter.notifyDataSetChanged();
		UploadReceiver uploadReceiver = UploadReceiver.getInstance();
		uploadReceiver.setMainHandler(handler);
		super.onResume();
	}

	@Override
	protected void onPause() {
		UploadReceiver.getInstance().setMainHandler(null);
		// Passing null removes every queued callback and message, so none of them runs after the
		// screen leaves the foreground.
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

}
