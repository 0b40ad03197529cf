/*
 * Login callback for the trade list. A LoginJsonBean with errortype 0 ends handling. Any other
 * result, including null, starts a new LoginSession for the activity. Cancelling does nothing.
 */
package com.solrano.fleamarket;

import com.solrano.common.json.bean.LoginJsonBean;
import com.solrano.login.callback.LoginCallback;
import com.solrano.login.utils.LoginSession;

/**
 * 二手货/发帖主页/登录结果回调
 * 
 */
class TradelistLoginListener implements LoginCallback {

	final TradelistAct activity;
	
	TradelistLoginListener(TradelistAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {

	}

	@Override
	public void onResult(Object result) {
		// 登录成功则直接返回
		if (result != null && result instanceof LoginJsonBean) {
			LoginJsonBean dataBean = (LoginJsonBean) result;
			if (dataBean != null && dataBean.errortype == 0) {
				return;
			}
		}
		LoginSession session = new LoginSession(activity.activity);
		session.start();
	}

}
