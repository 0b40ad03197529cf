/*
 * Shows the outbox and the drafts as two ListViews over static lists and maps keyed by topic id,
 * switching between them with two radio buttons. The lists, maps, adapters and pool are static, so
 * other code can add or remove posts through the static methods even while no screen exists. In
 * that case the add methods skip the redraw, because the adapters are null. Send results reach
 * this screen's handler through a broadcast receiver registered in onCreate. The handler is also
 * handed to the UploadReceiver singleton in onResume and taken away again in onDestroy.
 */
package com.solrano.sendtopic;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrano.sendtopic.adapter.DraftAdapter;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.send.SendResultBroadcastReciver;
import com.solrano.sendtopic.send.UploadReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发件箱页面
 *
 */
public class SendingActivity extends BaseActivity implements View.OnClickListener {
	/* 返回按钮 */
	ImageButton btn_back;
	/* 头部 */
	TextView headText;
	/* 发件箱列表 */
	ListView listview;
	/* 草稿箱列表 */
	ListView listview_caogao;
	public static boolean isLoadDraft = false;
	/* 帖子列表 */
	public static List<Article> articleList = new ArrayList();
	/*key:帖子id value:帖子*/
	public static Map<Integer, Article> articleMap = new HashMap();
	/*线程池大小*/
	public static final int POOL_NUM = 4;
	/*线程池*/
	public static ExecutorService pool = Executors.newFixedThreadPool(POOL_NUM);
	/*发件箱帖子列表适配器*/
	public static DraftAdapter draftAdapter;
	/**草稿箱适配器  */
	public static DraftAdapter draftAdapter_caogao;
	RadioGroup rg;
	/* 用来接收发送结果的 广播 */
	SendResultBroadcastReciver sendResultReciver;
	/*更新UI*/
	Handler handler = new SendingHandler(this);
	/*移除帖子时的同步锁*/
	private static  Object object = new Object();
	final int progress_scale = 99;
	/*草稿箱列表*/
	public static List<Article> articleList_caogao = new ArrayList();
	/*草稿箱map*/
	public static Map<Integer, Article> articleMap_caogao = new HashMap();
	/*切换到 发件箱*/
	RadioButton id_resources_radbtn_send;
	/*切换到 草稿箱*/
	RadioButton id_resources_radbtn_caogao;
	/*草稿箱发布  消息类型*/
	public static final int MSG_caogao_send = 1000;



	@Override
	public void initData() {
		if (headText != null)
			headText.setText("发件箱");
		draftAdapter = new DraftAdapter(SendingActivity.this, articleList);
		listview.setAdapter(draftAdapter);

		draftAdapter_caogao = new DraftAdapter(SendingActivity.this, articleList_caogao);
		// Only the draft adapter receives the handler.
		draftAdapter_caogao.setHandler(handler);
		listview_caogao.setAdapter(draftAdapter_caogao);
	}

	@Override
	public void initEvent() {
		id_resources_radbtn_send = (RadioButton) findViewById(IdIds.id_resources_radbtn_send);
		id_resources_radbtn_send.setOnClickListener(this);
		id_resources_radbtn_caogao = (RadioButton) findViewById(IdIds.id_resources_radbtn_caogao);
		id_resources_radbtn_caogao.setOnClickListener(this);
	}

	@Override
	public void initView() {
		listview = (ListView) findViewById(IdIds.ace_post_list_out_box_id);
		btn_back = (ImageButton) findViewById(IdIds.phone_act_head_imbtn_back_id);
		btn_back.setOnClickListener(this);
		headText = (TextView) findViewById(IdIds.phone_act_head_title_text_id);
		listview_caogao = (ListView) findViewById(IdIds.ace_post_list_out_box_id_caogao);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		//后退
		if (viewId == IdIds.phone_act_head_imbtn_back_id) {
			System.out.println(TAG + "     back  ");
			finish();
		}
		//切换到   发件箱
		else if (viewId == IdIds.id_resources_radbtn_send) {
			Log.v(TAG, "切换到 发件箱");
			listview.setVisibility(View.VISIBLE);
			listview_caogao.setVisibility(View.GONE);
			draftAdapter.notifyDataSetChanged();
		}
		//切换到  草稿箱
		else if (viewId == IdIds.id_resources_radbtn_caogao) {
			Log.v(TAG, "切换到 草稿箱.................");
			listview.setVisibility(View.GONE);
			listview_caogao.setVisibility(View.VISIBLE);
			draftAdapter_caogao.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.ace_post_outbox_g3);

		initView();
		initData();
		initEvent();
		/*注册 广播*/
		registerMyReceiver();
		// pool is static and created when the class loads, so it is rebuilt here only if it has
		// been set to null.
		if (pool == null) {
			pool = Executors.newFixedThreadPool(POOL_NUM);
		}
	}

	@Override
	protected void onDestroy() {
		// Nulls the static adapters so that later static adds skip notifyDataSetChanged. Also
		// detaches the handler from the singleton and clears the handler's queued messages.
		unregisterReceiver(sendResultReciver);
		draftAdapter = null;
		draftAdapter_caogao = null;
		UploadReceiver.getInstance().setMainHandler(null);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		try {
			// Reloads both boxes each time the screen comes to the front and reattaches the
			// handler. Any exception is only printed, and super.onResume still runs.
			new DraftLoadTask(this).execute();
			draftAdapter.notifyDataSetChanged();
			draftAdapter_caogao.notifyDataSetChanged();
			
			/*根据处理结果更新UI*/
			UploadReceiver.getInstance().setMainHandler(handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/*
	 * 注册接收发送结果广播
	 */
	public void registerMyReceiver() {
		// The receiver is built with handler and unregistered in onDestroy, so each onCreate
		// registers a new one.
		sendResultReciver = new SendResultBroadcastReciver(handler);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.solrano.action.broad.result");
		registerReceiver(sendResultReciver, myIntentFilter);
	}

	/**
	 * 添加发件箱帖子
	 * 
	 * @param article
	 */
	public static void addArticle2List(Article article) {
		try {
			// Inserts at the head so the newest post is listed first. The map keeps one entry per
			// topic id while the list keeps every add, so adding id 7 twice leaves two list rows
			// and one map entry.
			articleList.add(0, article);
			articleMap.put(new Integer(article.topicBean.id), article);
			if (draftAdapter != null) {
				draftAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加草稿箱帖子
	 * @param article
	 */
	public static void addArticle2List_caogao(Article article) {
		try {
			articleList_caogao.add(0, article);
			articleMap_caogao.put(new Integer(article.topicBean.id), article);
			if (draftAdapter_caogao != null) {
				draftAdapter_caogao.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 去掉发件箱帖子
	 * @param article
	 */
	public static void removeArticle2List(Article article) {
		// Synchronizes on the static lock, which only the two remove methods take. The list drops
		// the first entry equal to article and the map drops its topic id. Neither adapter is
		// notified, so the caller must redraw.
		synchronized (object) {
			try {
				articleList.remove(article);
				articleMap.remove(Integer.valueOf(article.topicBean.id));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 去掉草稿箱帖子
	 * @param article
	 */
	public static void removeArticle2List_caogao(Article article) {
		synchronized (object) {
			try {
				articleList_caogao.remove(article);
				articleMap_caogao.remove(Integer.valueOf(article.topicBean.id));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
