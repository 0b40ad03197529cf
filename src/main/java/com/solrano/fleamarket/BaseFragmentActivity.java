/*
 * Counterpart of the plain base activity for screens built on FragmentActivity. It uses the same
 * registration in ActivityStackManager keyed by class name or instance string, the same two-second
 * back-to-exit rule, the same header and error-view lookup, and the same copying of the login
 * session into AppConfig. Unlike the plain base, it has no sliding layout, its callback type is
 * ActionCallback, and finishWithResult lets exceptions propagate.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.util.ActivityStackManager;
import com.solrano.fleamarket.util.PrefUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.lexunspecalwindow.dialog.DialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragmentActivity extends FragmentActivity {
	protected String logTag = "DEV";

	/**
	 * 标题栏
	 */
	protected TextView titleText;
	/**
	 * 返回按钮
	 */
	protected ImageButton backButton;
	/**
	 * 按回调
	 */
	protected ActionCallback listener;
	/**
	 * 错误提示
	 */
	protected View loadingErrorView;

	protected FragmentActivity activity;
	protected Context context;
	protected Application application;
	protected TextView emptyText;

	public ImageLoader imageLoader;
	protected LoginSession loginHelper;
	/**
	 * Starts at 0, so the first back press always shows the exit prompt.
	 */
	private long lastBackPressTime = 0;

	protected boolean loadFlag = false;

	/**
	 * 初始化界面上的控件
	 */
	protected void initViews() {
		// Any id missing from the subclass layout yields null; the show and hide helpers and
		// initListeners all check for it.
		backButton = (ImageButton) findViewById(R.id.include_head_btn_back);
		titleText = (TextView) findViewById(R.id.include_head_title_normal);
		loadingErrorView = findViewById(R.id.loading_error);
		emptyText = (TextView) findViewById(R.id.flea_text_empty_text_id);
	}

	/**
	 * 显示异常
	 * 
	 * @param id
	 *            字符串资源id
	 */
	protected void showErrorById(int id) {
		showErrorText(getString(id));
	}

	/**
	 * 显示异常
	 * 
	 * @param id
	 *            字符串资源id
	 * @param showImg
	 * @param type
	 */
	protected void showErrorById(int id, boolean showImg, int type) {
		showErrorText(getString(id), showImg, type);
	}

	/**
	 * 设置监听
	 * 
	 * @param callback
	 */
	protected void setListener(ActionCallback callback) {
		listener = callback;

	}

	/**
	 * 显示错误
	 * 
	 * @param message
	 */
	protected void showErrorText(String message) {
		// Takes effect only when both the error container and its text view were found.
		if (loadingErrorView != null && emptyText != null) {
			loadingErrorView.setVisibility(View.VISIBLE);
			emptyText.setText(message);
		}
	}

	/**
	 * 显示错误
	 * 
	 * @param message
	 *            错误消息
	 * @param showImg
	 * @param type
	 */
	protected void showErrorText(String message, boolean showImg, int type) {
		if (loadingErrorView != null && emptyText != null) {
			loadingErrorView.setVisibility(View.VISIBLE);
			emptyText.setText(message);
		}
	}

	/**
	 * 隐藏错误界面
	 */
	protected void hideErrorView() {
		if (loadingErrorView != null) {
			loadingErrorView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题文本
	 * 
	 * @param title
	 */
	public void setTitleText(String title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses call setContentView and the init methods only after this, because those rely
		// on the fields set here.
		super.onCreate(savedInstanceState);
		activity = this;
		context = activity;
		application = this.getApplication();
		className = this.getClass().getSimpleName();
		instanceName = this.toString();
		// identityMode is read here, so a subclass must set it before calling super.onCreate. 0
		// shares the class-name key among instances; any other value gives each instance its own
		// key.
		if (identityMode == 0) {
			ActivityStackManager.registerActivity(className, activity);
		} else {
			ActivityStackManager.registerActivity(instanceName, activity);
		}
		// Fetches the singleton that BaseApplication configured at process start.
		imageLoader = ImageLoader.getInstance();

	}

	/**
	 * 初始化数据
	 */
	protected void initData() {

	}

	/**
	 * 初始化监听器
	 */
	protected void initListeners() {
		// Listeners are attached only to views that initViews found.
		if (backButton != null) {
			backButton.setOnClickListener(backClickListener);
		}
		if (loadingErrorView != null) {
			loadingErrorView.setOnClickListener(new BaseFragmentLoadingErrorClickListener(
					this));
		}
	}

	protected String className = "";
	protected String instanceName;
	private View.OnClickListener backClickListener = new BaseFragmentClickListener(
			this);
	protected boolean exitOnBack = true;
	/**
	 * 0 keys registration by class name; nonzero keys it by this.toString().
	 */
	protected int identityMode = 0;

	/**
	 * Unlike the plain base, an exception from here is not caught and reaches the back-key path.
	 */
	protected void finishWithResult() {
		setResult(Activity.RESULT_OK, this.getIntent());
		finish();
		ActivityStackManager.finishActivity(className);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back is handled; all other keys go to the framework.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return handleBackKey(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理返回键
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		if (exitOnBack) {
			// Example: presses at 5000 and 6500 are 1500 apart, so the second exits the app;
			// presses at 5000 and 8000 are 3000 apart, so the prompt shows again.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				ActivityStackManager.exitApp(activity, 0);
			}
		} else {
			finishWithResult();
		}
		// Returning true stops the framework from closing the activity on its own.
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("LIVE", "onDestroy");
		// Passes the same key that onCreate registered.
		if (identityMode == 0) {
			ActivityStackManager.finishActivitiesByName(className);
		} else {
			ActivityStackManager.finishActivitiesByName(instanceName);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground.
		MsgServiceControl.getInstance(context.getApplicationContext())
				.refreshUnreadCount();
		// 断网时在当前界面弹出提示
		DialogHelper.currentActivity = this;
		Log.v("LIVE", "onResume");
	}

	protected LoginSession createLoginHelper() {
		loginHelper = new LoginSession(context);
		// AppConfig is filled only for a logged-in session; otherwise its earlier values remain.
		if (loginHelper.isLoggedIn()) {
			AppConfig.userId = loginHelper.getUserId();
			AppConfig.nick = loginHelper.getNick();
			AppConfig.sid = loginHelper.getSid();
			AppConfig.avatar = loginHelper.getAvatar();

			// The avatar is stored under userAvatarDir plus the user id, and only when no value
			// exists yet.
			if (PrefUtil.get(
					context,
					CommonUtils.userAvatarDir
							+ String.valueOf(AppConfig.userId), null) == null) {
				PrefUtil.put(
						context,
						CommonUtils.userAvatarDir
								+ String.valueOf(AppConfig.userId),
						AppConfig.avatar);
			}
		}
		return loginHelper;
	}

}
