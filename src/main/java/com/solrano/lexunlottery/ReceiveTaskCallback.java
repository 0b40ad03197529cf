/*
 * Claims the drawn award by its logrid in the background, then toasts the server message and
 * dismisses the tips dialog. With no stored award, no request is made and result stays null. No
 * toast appears, but the dialog is still closed.
 */
package com.solrano.lexunlottery;

import android.util.Log;

import com.solrano.clientaward.api.AwardApi;
import com.solrano.clientaward.jsonbean.BaseJsonBean;
import com.solrano.lexunlottery.task.TaskCallback;
import com.solrano.lexunlottery.ui.ToastUtil;

class ReceiveTaskCallback implements TaskCallback{

	BaseJsonBean result;
	
	final ReceiveClickListener receiveClick;

	ReceiveTaskCallback(ReceiveClickListener receiveClick) {
		super();
		this.receiveClick = receiveClick;
	}

	@Override
	public void onPrepare() {
		
	}

	@Override
	public void onResult(Object data) {
		if(result != null){
			ToastUtil.show(receiveClick.showRunnable.stopRunnable.activity.context, result.msg);
		}
		// The dialog's own button may already have dismissed it, and ClosedTipDialog.dismiss skips
		// that case. The reference is then cleared.
		if(receiveClick.showRunnable.stopRunnable.activity.tipsDialog != null){
			receiveClick.showRunnable.stopRunnable.activity.tipsDialog.dismiss();
			receiveClick.showRunnable.stopRunnable.activity.tipsDialog = null;
		}
	}

	@Override
	public void runInBackground() {
		if(receiveClick.showRunnable.stopRunnable.activity.awardBean != null){
			result = AwardApi.receiveAward(receiveClick.showRunnable.stopRunnable.activity.awardBean.logrid, "");
			Log.v(receiveClick.showRunnable.stopRunnable.activity.tag,"result:"+result.result+"msg:"+result.msg);
		}
	}

}
