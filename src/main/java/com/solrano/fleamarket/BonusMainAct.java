/*
 * Red-envelope home screen. initData loads page data with a HongbaoOpreateTask and shows a
 * progress toast, then a Timer runs BonusRefreshTask every 60 seconds after a first 60-second
 * delay. showPageData fills in the rank and counts, stores the broadcast list and, while the
 * broadcast bar is hidden, posts message 0 to the handler. The four buttons open the send or open
 * screens, or show rule and prize popups that are built on first use. onDestroy cancels the timer
 * and clears the handler before the base teardown.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrano.fleamarket.task.HongbaoOpreateTask;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.bean.BonusBrodcastBean;
import com.solrano.sjgslib.pagebean.BonusMainPageBean;
import com.zenritro.statistics.storage.StatisticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 红包主页
 * 
 */
public class BonusMainAct extends BaseActivity implements View.OnClickListener {
	private StatisticsManager statistics;
	TextView headTitleText;

	private View mainPageView;// 主view
	private View giveBgView;// 小红包位置
	private TextView rankText;// 排名
	private TextView sendNumText;// 发出数量
	private TextView receiveNumText;// 收到数量
	private TextView lastNumText;// 剩余数量
	PopupWindow ruleWindow;// 规则弹窗
	PopupWindow awardWindow;// 奖品弹窗
	Animation hideAnim;// 隐藏广播动画
	Animation showAnim;// 显示广播动画
	private Timer refreshTimer;
	private TimerTask refreshTask;

	// 广播滚屏相关的变量
	View brodcastLayout;
	TextView brodcastText0;
	TextView brodcastText1;
	List<BonusBrodcastBean> brodcastList = new ArrayList<BonusBrodcastBean>();
	long scrollInterval = 3000;
	int currentIndex = 0;
	/**
	 * Used both as the delay before the first timer run and as the period between runs, in
	 * milliseconds.
	 */
	private long refreshInterval = 60000;

	/**
	 * The handler holds this activity; all its pending messages are removed in onDestroy.
	 */
	Handler handler = new BonusBroadcastHandler(this);

	void showPageData(BonusMainPageBean data) {

		// 排名
		rankText.setText(data.myrank > 0 ? String.valueOf(data.myrank) : "暂无");
		// 发送
		sendNumText.setText(data.sendnums > 0 ? String.valueOf(data.sendnums)
				: "暂无");
		// 领取
		receiveNumText.setText(data.receivenums > 0 ? String
				.valueOf(data.receivenums) : "暂无");
		// 剩余
		int last = data.previousnums - data.sendnums - data.receivenums;
		lastNumText.setText(last > 0 || data.myrank > 0 ? String
				.valueOf(last > 0 ? last : 0) : "暂无");

		// 记录广播数据
		if (data.goodgiftlist != null && data.goodgiftlist.size() > 0) {
			brodcastList.clear();
			brodcastList.addAll(data.goodgiftlist);
		}
		// Message 0 is posted only while the broadcast layout is INVISIBLE, so a refresh while it
		// is shown posts nothing.
		if (brodcastLayout.getVisibility() == View.INVISIBLE) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 加载数据
	 */
	void loadData(boolean showMsg) {
		// Each call builds a new task; its result goes to BonusMainResultCallback.
		HongbaoOpreateTask<BonusMainPageBean> task = new HongbaoOpreateTask<BonusMainPageBean>(
				activity);
		task.setContext(context);
		task.setOpreateType(HongbaoOpreateTask.OpreateType.MAIN_PAGE);
		task.setListener(new BonusMainResultCallback(this));
		task.start();
		// initData passes true, so the progress toast appears on the first load.
		if (showMsg) {
			ToastUtil.showProgress(activity, "waiting...");
		}
	}

	/**
	 * 前往红包发送界面
	 */
	private void openSendPage() {
		Intent intent = new Intent(context, BonusSendAct.class);
		startActivity(intent);
	}

	/**
	 * 前往红包抢到页面
	 */
	private void openOpenPage() {
		Intent intent = new Intent(context, BonusOpenAct.class);
		startActivity(intent);
	}

	/**
	 * 显示奖品弹窗
	 */
	private void showAwardWindow() {
		// The popup is inflated once and reused. Size -1 by -1 is MATCH_PARENT for both, so the
		// backdrop covers the screen. Taps on main_layout go to its own listener and do not reach
		// the outer view's close listener.
		if (awardWindow == null) {
			View myView = LayoutInflater.from(context).inflate(
					R.layout.newyear_window_award_page, null);
			myView.setOnClickListener(new AwardWindowCloseListener(this));
			myView.findViewById(R.id.main_layout).setOnClickListener(new BonusMainInertClickListener(this));
			awardWindow = new PopupWindow(myView, -1, -1);
		}
		// mainPageView is the anchor, so initViews must have run first.
		awardWindow.showAtLocation(mainPageView, Gravity.CENTER, 0, 0);
	}

	/**
	 * 显示规则弹窗
	 */
	private void showRuleWindow() {
		// Built lazily like the prize popup: the outer view gets the close listener and
		// main_layout gets its own listener.
		if (ruleWindow == null) {
			View myView = LayoutInflater.from(context).inflate(
					R.layout.newyear_window_activityrule_page, null);
			myView.setOnClickListener(new RuleWindowCloseListener(this));
			myView.findViewById(R.id.main_layout).setOnClickListener(new BonusMainPlaceholderClickListener(this));

			ruleWindow = new PopupWindow(myView, -1, -1);
		}
		ruleWindow.showAtLocation(mainPageView, Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.newyear_activity_page);
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Gets the StatisticsManager instance, which BaseApplication sets up with
		// StatisticsManager.init at startup.
		statistics = StatisticsManager.getInstance(this);
		this.context = this;
		mainPageView = findViewById(R.id.main_page);
		giveBgView = findViewById(R.id.newyear_activity_give_bg);
		// 小分辨率适配
		if (getWindowManager().getDefaultDisplay()
				.getHeight() <= 900){
			try {
				RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) giveBgView.getLayoutParams();
				ll.topMargin -= 60;
				giveBgView.setLayoutParams(ll);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		headTitleText = (TextView) findViewById(R.id.solrano_share_head_title_text_id);
		headTitleText.setText("送红包拿大奖");
		brodcastLayout = findViewById(R.id.msg_brodcast_layout);
		findViewById(R.id.newyear_activity_open_id).setOnClickListener(this);
		findViewById(R.id.newyear_activity_give_id).setOnClickListener(this);
		findViewById(R.id.newyear_activity_rule_id).setOnClickListener(this);
		findViewById(R.id.newyear_activity_award_id).setOnClickListener(this);
		brodcastText0 = (TextView) findViewById(R.id.msg_brodcast0);
		brodcastText1 = (TextView) findViewById(R.id.msg_brodcast1);
		hideAnim = AnimationUtils.loadAnimation(context, R.anim.menuhide);
		showAnim = AnimationUtils.loadAnimation(context, R.anim.menushow);
		rankText = (TextView) findViewById(R.id.myrank);
		sendNumText = (TextView) findViewById(R.id.send_num);
		receiveNumText = (TextView) findViewById(R.id.recive_num);
		lastNumText = (TextView) findViewById(R.id.last_num);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initData() {
		super.initData();
		// The flag is read only when back is pressed, so setting it here is in time; back then
		// closes this screen instead of exiting the app.
		exitOnBack = false;
		loadData(true);

		refreshTimer = new Timer();
		refreshTask = new BonusRefreshTask(this);
		// First run after refreshInterval, then every refreshInterval milliseconds on the Timer's
		// own thread.
		refreshTimer.schedule(refreshTask, refreshInterval,
				refreshInterval);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newyear_activity_open_id:// 抢到
			statistics.updateFromConfig(51);
			openOpenPage();
			break;
		case R.id.newyear_activity_give_id:// 送一个
			statistics.updateFromConfig(52);
			openSendPage();
			break;
		case R.id.newyear_activity_rule_id:// 活动规则
			showRuleWindow();
			break;
		case R.id.newyear_activity_award_id:// 活动奖品
			showAwardWindow();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops all future runs; a run already in progress is allowed to finish.
		if (refreshTimer != null && refreshTask != null) {
			refreshTimer.cancel();
		}
		// A null token removes every pending message and callback, so no queued broadcast message
		// runs after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
