/*
 * Base activity for the message screens. onCreate hides the title bar and records this activity as
 * context and activity. onResume reloads the login session, copies the user's details into
 * AppConfig, finishes the screen when nobody is logged in and mode is 0, and registers a
 * MessageCallback with MsgServiceControl; onDestroy removes that callback. Subclasses must call
 * initHeaderViews before the header setters or bindHeaderBack, which do nothing until the header
 * views are found.
 */
package com.solrano.message.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.common.resource.IdRes;
import com.solrano.login.utils.LoginSession;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;

public class MessageBaseActivity extends Activity {

	public Context context;
	public Activity activity;
	
	protected LoginSession loginSession;
	
	/**
	 * With 0, a screen that resumes without a logged-in session finishes itself; any other value
	 * lets it stay open.
	 */
	protected int mode = 0;
	
	public static MessageDetailActivity detailActivity = null;

	protected void setHeaderBackListener(View.OnClickListener listener){
		if (headerBackView != null && listener != null) {
			headerBackView.setOnClickListener(listener);
		}
	}
	
	/**
	 * One callback instance per activity, so onDestroy removes exactly the object that onResume
	 * registered.
	 */
	private MessageCallback messageListener = new MessageCallback(this);
	
	/**
	 * 设置结果监听
	 * @param redpoint
	 */
	public void setResultListener(MessageListener redpoint){
		this.resultListener = redpoint;
	}
	
	MessageListener resultListener = null;
	
	protected void setHeaderRightListener(View.OnClickListener listener){
		if(headerRightButton!=null){
			headerRightButton.setOnClickListener(listener);
		}
	}
	
	protected void setHeaderRightIcon(int resId){
		if(headerRightButton!=null){
			headerRightButton.setImageResource(resId);
		}
	}
	
	protected void setHeaderTitle(String title){
		if(headerTitle!=null){
			headerTitle.setText(title);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		context = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MsgServiceControl
				.getInstance(getApplicationContext()).removeEventListener(
						messageListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Each call builds a new LoginSession and refreshes AppConfig only when it is logged in;
		// otherwise AppConfig keeps its previous values.
		if (!loadLoginSession().isLoggedIn()) {
			// 未登录成功，必须登录成功才能使用。
			if(mode==0)
				finish();
		}
		
		// The listener is registered on every resume, even after finish has been requested above.
		MsgServiceControl.getInstance(
				context.getApplicationContext()).setEventListener(
				messageListener);
		MsgServiceControl.getInstance(
				context.getApplicationContext()).refreshUnreadCount();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns the new session and also stores it in loginSession. userId, lxt, nick and avatar are
	 * copied into the static AppConfig fields only while it reports a login.
	 */
	public LoginSession loadLoginSession() {
		loginSession = new LoginSession(getApplicationContext());
		if (loginSession.isLoggedIn()) {
			// 已经登录成功，取出相关的共同信息。
			AppConfig.userId = loginSession.getUserId();
			AppConfig.lxt = loginSession.getLxt();
			
			AppConfig.nick = loginSession.getNick();
			AppConfig.avatar = loginSession.getAvatar();
			
		}
		return loginSession;
	}

	private View headerBackView;
	private TextView headerTitle;
	private ImageButton headerRightButton;
	private View headerRightGapLine;

	/**
	 *  头部处理
	 */
	protected void initHeaderViews() {
		headerBackView = this.findViewById(IdRes.solrano_pmsg_head_imbtn_back_id);
		headerTitle = (TextView) this.findViewById(IdRes.solrano_pmsg_head_title_text_id);
		headerRightButton = (ImageButton) this.findViewById(IdRes.solrano_pmsg_head_imbtn_right_id);
		headerRightGapLine = this.findViewById(IdRes.solrano_pmsg_head_imbtn_right_gap_line_id);
	}
	
	/**
	 * 绑定返回按钮点击事件
	 */
	protected void bindHeaderBack() {
		if (headerBackView != null) {
			// The close listener receives this activity, so a subclass that only calls
			// bindHeaderBack gets the default back behaviour.
			headerBackView.setOnClickListener(new MessageBaseCloseListener(this));
		}
	}
	
	protected void onBaseInit() {

	}
}
