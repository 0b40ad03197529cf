/*
 * Base screen for the lottery activities: it removes the title bar, sets context and a log tag
 * from the class name, hooks a slide-to-finish layout when one is found, finishes on the back key
 * and reapplies a saved screen brightness on every resume. Subclasses call super.onCreate before
 * setContentView, so they repeat initSlidingWindow once their layout exists.
 */
package com.solrano.lexunlottery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solrano.lexunspecalwindow.customerview.AnimLinearlayoutNew;

public abstract class BaseActivity extends FragmentActivity{

	public Context context;
	/**
	 * 运行在哪个类的日志标签
	 */
	public String tag = "BaseActivity";
	/**
	 * 最外面的滑动列表
	 */
	protected AnimLinearlayoutNew slidingWindow = null;
	
	/**
	 * 恢复亮度
	 * @param activity
	 */
	public static void restoreBrightness (Activity activity) {
	    // Any failure is swallowed and the brightness stays unchanged.
	    try {
	        SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
	        // When nothing is saved the default -1 is applied, which for screenBrightness means no
	        // override, so the system brightness is used; saved values otherwise run from 0 to 1.
	        float bri = mySharedPreferences.getFloat("ALL_ACT_SCREEM_LIGHT", -1);
	        // set brightness the value
	        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
	        lp.screenBrightness = bri;
	        activity.getWindow().setAttributes(lp);
	    } catch (Exception e) {
	        
	    }
	}
	
	
	/**
	 * 初始化滑动退出窗口
	 */
	protected void initSlidingWindow() {
		try {
			slidingWindow = (AnimLinearlayoutNew) this
					.findViewById(LotteryIds.lottery_slidingwindow_id);
			// Layouts without the sliding view simply get no listener.
			if (null != slidingWindow) {
				slidingWindow.setOnSildingFinishListener(new SlidingWindowListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is added, so subclasses set their
		// layout after this.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// E.g. gives "AwardRecordActivity" for com.solrano.lexunlottery.AwardRecordActivity, the
		// name relative to the app package.
		tag = this.getLocalClassName();
		initSlidingWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("onKeyDown...");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("onKeyDown...KeyEvent.KEYCODE_BACK    finish");
			finish();
			// Back finishes the screen and returns false, so super.onKeyDown is skipped for that
			// key.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		//系统亮度恢复
		restoreBrightness(this);
	}
}
