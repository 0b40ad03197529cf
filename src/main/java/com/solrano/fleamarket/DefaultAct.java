package com.solrano.fleamarket;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solrano.fleamarket.service.AlarmScheduler;
import com.solrano.fleamarket.service.MsgBroadcastReciver;
import com.solrano.fleamarket.task.ErrorLogTask;
import com.solrano.lexunlottery.util.CommonUtils;

public class DefaultAct extends TabActivity{

	/**
	 * Static so that updateBadge and selectTab can reach the live tab host; null until onCreate
	 * runs.
	 */
	static TabHost tabHost = null;
	private Intent intent;
	/**
	 * Index of the "我的" tab, the second one added in initTabs.
	 */
	private final static int tabBegin = 1;
	private static TextView unreadBadge;
	private TextView vicinityLabel, mineLabel;
	private View vicinityButton, mineButton, releaseButton;
	private Resources resources;
	/**
	 * 上下文
	 */
	Context context;
	MsgBroadcastReciver msgReceiver;
	Handler handler = new DefaultActHandler(this);

	private ImageView mineIcon;

	/** Hands the unread message count of a loaded list to the badge, through the broadcast it listens for. */
	public static void onTabIndexChanged(int msgcount) {
		BaseApplication.getAppContext().sendBroadcast(
				new Intent("com.solrano.action.marketbroad.msg").putExtra("msgcount", msgcount));
	}

	private void initTabs() {
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("trade").setIndicator("附近")
				.setContent(new Intent(this, TradelistAct.class).putExtras(intent)));
		tabHost.addTab(tabHost.newTabSpec("myself").setIndicator("我的")
				.setContent(new Intent(this, MyselfAct.class)));
		vicinityButton = findViewById(R.id.include_bottom_btn_vicinity);
		releaseButton = findViewById(R.id.include_bottom_btn_release);
		mineButton = findViewById(R.id.include_bottom_btn_mine);
		vicinityLabel = (TextView) findViewById(R.id.include_bottom_text_id_vicinity);
		mineLabel = (TextView) findViewById(R.id.include_bottom_text_id_mine);
		mineIcon = (ImageView) findViewById(R.id.include_bottom_mainnav_mine_img_id);
		unreadBadge = (TextView) findViewById(R.id.community_text_shown_message_no_id);
		// Needs resources, which onCreate sets before calling initTabs.
		updateTabStyle(0, false);
	}

	private void bindListeners() {
		// Missing extra opens tab 0. The tab is set before the change listener is attached, so
		// that first selection does not reach the listener.
		int tab = intent.getIntExtra("tabindex", 0);
		tabHost.setCurrentTab(tab);
		tabHost.setOnTabChangedListener(new DefaultActTabChangeListener(this));
		vicinityButton.setOnClickListener(new DefaultActHomeClickListener(this));
		mineButton.setOnClickListener(new DefaultActLoginClickListener(this));
		releaseButton.setOnClickListener(new DefaultActPublishClickListener(this));
	}

	void updateTabStyle(int selectedIndex, boolean removeMsgCount) {
		// Every index other than tabBegin styles the "附近" tab as selected.
		if (selectedIndex != tabBegin) {// 附近
			mineButton.setBackgroundDrawable(null);
			mineLabel.setTextColor(resources
					.getColor(R.color.flea_bottom_miannav_text_color_nor));
			vicinityLabel.setTextColor(resources
					.getColor(R.color.flea_bottom_miannav_text_color_foc));
			Drawable iconTranstitionOneNor = resources
					.getDrawable(R.drawable.ico_mine_img_nor);
			iconTranstitionOneNor.setBounds(0, 0, iconTranstitionOneNor
					.getIntrinsicWidth(), iconTranstitionOneNor
					.getIntrinsicHeight());
			mineLabel.setCompoundDrawables(null, null, null, null);
			mineIcon.setImageResource(R.drawable.ico_mine_img_nor);
			Drawable iconTranstitionVicinityFoc = resources
					.getDrawable(R.drawable.ico_map_img_foc);
			iconTranstitionVicinityFoc.setBounds(0, 0,
					iconTranstitionVicinityFoc.getIntrinsicWidth(),
					iconTranstitionVicinityFoc.getIntrinsicHeight());
			vicinityLabel.setCompoundDrawables(null,
					iconTranstitionVicinityFoc, null, null);
		} else {// 我的
			vicinityButton.setBackgroundDrawable(null);
			mineLabel.setTextColor(resources
					.getColor(R.color.flea_bottom_miannav_text_color_foc));
			vicinityLabel.setTextColor(resources
					.getColor(R.color.flea_bottom_miannav_text_color_nor));
			Drawable iconTranstitionOneNor = resources
					.getDrawable(R.drawable.ico_mine_img_foc);
			iconTranstitionOneNor.setBounds(0, 0, iconTranstitionOneNor
					.getIntrinsicWidth(), iconTranstitionOneNor
					.getIntrinsicHeight());
			mineLabel.setCompoundDrawables(null, null, null, null);
			mineIcon.setImageResource(R.drawable.ico_mine_img_foc);
			Drawable iconTranstitionVicinityFoc = resources
					.getDrawable(R.drawable.ico_map_img_nor);
			iconTranstitionVicinityFoc.setBounds(0, 0,
					iconTranstitionVicinityFoc.getIntrinsicWidth(),
					iconTranstitionVicinityFoc.getIntrinsicHeight());
			vicinityLabel.setCompoundDrawables(null,
					iconTranstitionVicinityFoc, null, null);
			if (unreadBadge != null) {
			}
		}

		// The alarm service is started each time any tab other than tabBegin is styled.
		if (selectedIndex != tabBegin) {
			startService(new Intent(AlarmScheduler.action).setPackage(getPackageName()));
		}
	}

	private void startTask() {
		new ErrorLogTask(this).setContext(getApplicationContext())
				.setApplication(getApplication())
				.setCallback(new DefaultActErrorCallback(this)).start();
	}

	/**
	 * 更新tab上的未读消息提示
	 */
	public static void updateBadge(int approveCount, int canNewMsgCount) {
		// The badge only ever shows or hides; its text is always cleared. It stays hidden while
		// tabBegin is the current tab, even when there are counts.
		if (unreadBadge != null) {
			boolean showMineMsg = approveCount > 0 || canNewMsgCount > 0;

			if (!showMineMsg) {
				unreadBadge.setVisibility(View.GONE);
				unreadBadge.setText("");
			} else {
				if (tabHost != null && tabHost.getCurrentTab() == tabBegin) {
					unreadBadge.setVisibility(View.GONE);
				} else {
					unreadBadge.setVisibility(View.VISIBLE);
				}
				unreadBadge.setText("");
			}
		}
	}

	public static int tabTrade = 0;
	/* 打开位置选择 */
	public static final int SWITCH_FRAGMENT_CHOOSELOCATION = 1;
	public static int tabMyself = 1;

	/***
	 * 选择tab
	 * 
	 * @param index
	 *            tab index
	 */
	public static void selectTab(int index) {
		// Does nothing before onCreate, or when the tab is already current.
		if (tabHost != null && tabHost.getCurrentTab() != index) {
			tabHost.setCurrentTab(index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost);
		// Must be set before initTabs, whose style update reads colours and drawables.
		resources = getResources();
		context = this;
		intent = getIntent();
		// The alarm sets AlarmScheduler.action, which the tab styling in initTabs uses.
		AlarmScheduler scheduler = new AlarmScheduler();
		scheduler.startAlarm(this);
		initTabs();
		bindListeners();
		startTask();
		int[] wh = CommonUtils.getScreenSize(context);
		// Stored only when both width and height are returned.
		if (wh != null && wh.length > 1) {
			BaseApplication.screenWidth = wh[0];
			BaseApplication.screenHeight = wh[1];
		}

		msgReceiver = new MsgBroadcastReciver(handler);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.solrano.action.marketbroad.msg");
		// 注册广播
		registerReceiver(msgReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// Any failure while unregistering is ignored so that super.onDestroy still runs.
		try {
			unregisterReceiver(msgReceiver);
		} catch (Exception ex) {
		}
		super.onDestroy();
	}
}
