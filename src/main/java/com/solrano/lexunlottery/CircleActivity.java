/*
 * Lottery wheel screen: after a login check it loads the activity data in a LoadActivityTask,
 * showing a loading indicator meanwhile, and wires the start, records, back, rules and all-records
 * controls to listener objects that each receive this activity. Those helpers, CircleHandler and
 * StopSpinRunnable share its package-visible fields such as spinning, buttonLocked, activityBean
 * and sectorCount. The wheel reports its end through onSpinEnd, which hands off to
 * StopSpinRunnable on the UI thread. onStop stops the light animation and cancels the loading
 * toast; onDestroy stops the wheel and frees the animation and cached bitmaps.
 */
package com.solrano.lexunlottery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solrano.clientaward.bean.AwardActivityBean;
import com.solrano.clientaward.bean.AwardBean;
import com.solrano.clientaward.jsonbean.AwardActivityJsonBean;
import com.solrano.lexunlottery.widget.LoadingToast;
import com.solrano.lexunlottery.widget.LotteryWheelView;
import com.solrano.lexunlottery.widget.WheelEndListener;
import com.solrano.lexunlottery.util.BitmapLoader;
import com.solrano.login.utils.LoginSession;

/**
 * 抽奖主界面
 */
public class CircleActivity extends BaseActivity implements WheelEndListener {

	// 滚轮控件
	LotteryWheelView lotteryTask;
	// 开始按钮
	Button startButton;
	/**
	 * Assigned in initListeners, not initViews, so setButtonsEnabled needs initListeners to have
	 * run.
	 */
	Button recordsButton;
	// 闪动灯
	AnimationDrawable lightAnimation;
	// 闪动灯的view
	ImageView lightView;

	ProgressBar loadingCircle;
	View loadingText;

	AwardActivityBean activityBean;

	AwardBean awardBean;

	long startTime;

	final int retryLimit = 10;
	int sectorCount = 8;
	int selectedIndex = 0;
	int screenWidth = 0;

	// 继承于dialogfragment的提示窗口
	ClosedTipDialog tipsDialog;
	String dialogTag = "Tips_Dialog";

	final Handler handler = new CircleHandler(this);

	boolean spinning = false;
	boolean buttonLocked = false;

	int activityId = -1;

	private final int requestCode = 1111;

	Bitmap cachedBitmap = null;
	
	void updateStartButtonText(int chanceNum){
		// Zero and negative counts both show 0, e.g. -2 gives 开始抽奖(0次).
		if (chanceNum <= 0) {
			startButton.setText("开始抽奖(0"
					+ "次)");
		} else {
			startButton.setText("开始抽奖(" + chanceNum
					+ "次)");
		}
	}
	
	boolean handleResultCode(AwardActivityJsonBean json){
		// Result -10 shows the server message in a tip whose button uses
		// ForgotPasswordClickListener; true tells the caller the case was handled, and a null json
		// gives false.
		if (json != null && json.result == -10) {
			this.showTipsDialog(getString(LotteryStrings.lottery_text_confirm), 
					json.msg, 
					LotteryDrawables.click_btn_closed_pink, 
					new ForgotPasswordClickListener(this));
			return true;
		}
		return false;
	}

	/**
	 * 显示加载中的提示
	 */
	private void showLoading() {
		loadingCircle.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏加载中的提示
	 */
	final void hideLoading() {
		loadingCircle.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
	}


	/**
	 * 初始化界面控件
	 */
	public void initViews() {
		loadingCircle = (ProgressBar) findViewById(LotteryIds.lottery_loading_circle_id);
		loadingText = findViewById(LotteryIds.lottery_loading_textimg_id);
		// Both stay hidden until loadData calls showLoading.
		loadingCircle.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		// 获取按钮
		startButton = (Button) findViewById(LotteryIds.lottery_btn_id_begin);

		RelativeLayout wheelPanel = (RelativeLayout) findViewById(LotteryIds.id_lottery_ly);

		// Screen width in pixels, read once here.
		screenWidth = CircleActivity.this.getWindowManager()
				.getDefaultDisplay().getWidth();
		lightView = (ImageView) findViewById(LotteryIds.lottery_imgview_id_light);
		lightAnimation = (AnimationDrawable) lightView.getBackground();

	}

	/**
	 * 显示提示窗口
	 * 
	 * @param buttonName
	 * @param tips
	 * @param btnDrawble
	 * @param listener
	 */
	void showTipsDialog(String buttonName, String tips, int btnDrawble,
			OnClickListener listener) {
		// Null or empty tips show nothing; a null listener falls back to ConfirmClickListener.
		if (!TextUtils.isEmpty(tips)) {
			if (listener == null) {
				listener = new ConfirmClickListener(this);
			}
			FragmentManager fm = getSupportFragmentManager();
			// Each call replaces the stored dialog.
			tipsDialog = new ClosedTipDialog().configure(listener, buttonName,
					tips, btnDrawble);
			// Skipped while the activity is finishing, when a fragment dialog should not be shown.
			if(this != null && !isFinishing()){
				tipsDialog.show(fm, dialogTag);
			}
		}
	}
	
	/**
	 * 设置按钮是否可用
	 * 
	 * @param enabled
	 */
	void setButtonsEnabled(boolean enabled) {
		startButton.setClickable(enabled);
		// buttonLocked is always the inverse of enabled.
		buttonLocked = !enabled;
		recordsButton.setClickable(enabled);
	}

	
	public void loadData() {
		// 获取活动ID
		activityId = getIntent().getIntExtra(
				"activity_id", -1);
		// The task is started before showLoading, and the indicator stays until hideLoading runs.
		new LoadActivityTask(this).execute();
		showLoading();
	}

	public void initListeners() {
		// 为开始按钮设置点击响应处理
		startButton.setOnClickListener(new DrawClickListener(this));
		// 为记录按钮设置点击响应处理
		recordsButton = (Button) findViewById(LotteryIds.lottery_head_id_records);
		recordsButton.setOnClickListener(new OpenRecordClickListener(this));

		this.findViewById(LotteryIds.lottery_head_id_back)
				.setOnClickListener(new CloseClickListener(this));

		this.findViewById(LotteryIds.lottery_hyperlinks_activity_rules)
				.setOnClickListener(new ShowClosedTipClickListener(this));

		this.findViewById(LotteryIds.id_lottery_record_all).setOnClickListener(new OpenAwardRecordClickListener(this));
	}

	public void recordStartTime() {
		// Read by onSpinEnd to log the spin time in milliseconds.
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onSpinEnd() {
		Log.v("---", "end..........."
				+ (System.currentTimeMillis() - startTime));
		// runOnUiThread runs StopSpinRunnable at once on the UI thread or posts it there from any
		// other thread.
		runOnUiThread(new StopSpinRunnable(this));
	}
	
	 @Override
	 protected void onActivityResult(int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
	     // Reloads only on RESULT_OK with a non-empty phone extra; the requestCode argument is not
	     // checked.
	     if (resultCode == Activity.RESULT_OK && data != null) {
	    	 try{
	    		 String phone = data.getStringExtra("phone");
	    		 if (!TextUtils.isEmpty(phone)) {
	    			 loadData();
				}
	    	 }catch(Exception e){
	    		 e.printStackTrace();
	    	 }
	     }
	 }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LotteryLayouts.lottery_main);
		initSlidingWindow();
		LoginSession session = new LoginSession(this);
		// The login check runs before views and data are set up.
		session.checkLogin(1);
		
		initViews();
        /*界面跳转加载数据 */
		loadData();	
		// Runs after loadData, so recordsButton is still null while loadData runs.
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			Log.e(tag, "===onDestroy===================");
			if (lotteryTask != null) {
				// Stops the wheel before its reference is dropped.
				lotteryTask.setStopped(true);
			}
			lightAnimation = null;
			lightView.clearAnimation();
			lightView = null;
			lotteryTask = null;
			// Clears the BitmapLoader cache, then recycles cachedBitmap once; setting it to null
			// keeps a second pass from recycling it again.
			BitmapLoader.clearCache();
			if (null != cachedBitmap && !cachedBitmap.isRecycled()) {
				cachedBitmap.recycle();
				cachedBitmap = null;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Adds a fixed entry so the saved Bundle is never empty when super saves state.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
    protected void onStop()
    {
        super.onStop();
		Log.e(tag, "====onStop=================");
        try
        {
            if(lightAnimation != null)
                lightAnimation.stop();
            // Failures while stopping are ignored.
            LoadingToast.cancel();
        }
        catch(Exception ex) { }
    }
	

}
