/*
 * Runs third-party sign-in through the Weibo SDK inside an otherwise blank activity. onCreate
 * reads the account kind from the intent: for 0 it starts Weibo authorization with this activity
 * as the listener, and any other value finishes at once. A valid token feeds a LoginTask in
 * open-account mode. Its result comes back through WeiboLoginListener to onLoginResult, which
 * stores the user and finishes with result 1. Every failure path shows a toast and finishes with
 * result 0.
 */
package com.solrano.login.shareacount;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.solrano.common.json.bean.BaseUserBean;
import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ToastUtils;
import com.solrano.fleamarket.R;
import com.solrano.login.task.LoginTask;
import com.solrano.login.utils.LoginSession;
import com.solrano.login.utils.LoginSessionUtils;
import com.solrano.loginlib.store.LoginRecordStore;

/**
 * 第三方账号登录（KEY_WHICH_ACCOUNT为0：新浪微博）。授权成功后以微博的uid和access_token登录，
 * 登录成功时以结果码1返回。
 */
public class ShareAccountActivity extends Activity implements WeiboAuthListener {

	/** 微博授权回调地址 */
	static final String WEIBO_REDIRECT_URL = "http://login.service.example/weibo/callback.aspx";
	/**
	 * Permission scope requested from Weibo during authorization.
	 */
	static final String WEIBO_SCOPE = "all";

	private int whichAccount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_share_account);
		whichAccount = getIntent().getIntExtra("KEY_WHICH_ACCOUNT", 0);
		if (whichAccount == 0) {
			try {
				String appKey = LoginSessionUtils.getMetaData(this, "WeiboAppKey");
				// Authorization continues inside the SDK; its outcome arrives later in onComplete,
				// onWeiboException or onCancel.
				new WeiboAuth(this, appKey, WEIBO_REDIRECT_URL, WEIBO_SCOPE).anthorize(this);
			} catch (Exception e) {
				DebugLog.logException(e);
				fail("微博登录失败");
			}
		} else {
			finish();
		}
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		// A token that cannot be parsed, or whose session is no longer valid, is treated like a
		// failed authorization.
		if (token != null && token.isSessionValid()) {
			new LoginTask(this).setOpenAccount("weibo", token.getUid(), token.getToken())
					.setListener(new WeiboLoginListener(this)).start();
		} else {
			fail("微博授权失败");
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		fail(e != null && e.getMessage() != null ? e.getMessage() : "微博授权失败");
	}

	@Override
	public void onCancel() {
		// The user backed out of authorization, so the activity finishes with result 0 and shows
		// no toast.
		setResult(0);
		finish();
	}

	final void onLoginResult(Object result) {
		if (result instanceof LoginJsonBean) {
			LoginJsonBean bean = (LoginJsonBean) result;
			// Success needs errortype 0 and at least one user in the list; only the first user is
			// taken.
			if (bean.errortype == 0 && bean.userlist != null && bean.userlist.size() > 0) {
				BaseUserBean user = bean.userlist.get(0);
				// Session memory, stored preferences and the login record list are all updated
				// before setResult(1), so the caller returns to a fully restored session.
				LoginSession.stone = user.stone;
				LoginSession.setUser(user);
				LoginSession.saveUser(getApplicationContext(), user);
				new LoginRecordStore(getApplicationContext()).saveRecord(user);
				setResult(1);
				finish();
				return;
			}
			// A server-side failure: the server's own message becomes the toast text.
			fail(bean.msg);
		} else {
			fail("微博登录失败");
		}
	}

	private void fail(String msg) {
		ToastUtils.showToast(getApplicationContext(), msg);
		setResult(0);
		finish();
	}
}
