package com.solrano.fleamarket;

import com.solrano.login.utils.LoginSession;

/**
 * 对话框按钮回调
 * 
 */
class LoginCallbackAdapter implements DialogBoxListener {
	/**
	 * Setup is finished first, then login opens from the finishing setup screen.
	 */
	@Override
	public void onConfirm() {
		SetupAct.FORM_FLAG = 2;
		DefaultAct.selectTab(DefaultAct.tabTrade);
		BaseApplication.needRefresh = true;
		activity.finish();
		LoginSession.open(activity.activity, true);
		callback.dismiss();
	}

	LoginCallbackAdapter(SetupAct act, DialogBox dialog) {
		activity = act;
		callback = dialog;
	}

	final SetupAct activity;
	private final DialogBox callback;
	
	@Override
	public void onCancel() {
		// Cancel only closes the dialog and changes no state.
		callback.dismiss();
	}
	
}
