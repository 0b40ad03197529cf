/*
 * Receives the result of the close-topic task started by DeleteDialogCallback. It toasts the
 * server message, or a fixed failure text when no result came back, and then dismisses the
 * confirmation dialog in every case.
 */
package com.solrano.fleamarket.adapter;

import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.task.BasePageListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

class DeleteResultCallback implements BasePageListener {
	final DeleteDialogCallback parent;
	private final DialogBox dialog;

	DeleteResultCallback(DeleteDialogCallback deleteDialogCallback,
			DialogBox dialogBox) {
		this.parent = deleteDialogCallback;
		this.dialog = dialogBox;
	}

	@Override
	public void onBasePageLoaded(BasePageBean result) {													
		// A null result is treated as failure; any non-null result, whatever its errortype, is
		// shown through its own msg.
		if (result != null) {
			if (result.errortype > 0) {
				ToastUtil.showToast(this.parent.adapter.context,result.msg);								
			} else {
				ToastUtil.showToast(this.parent.adapter.context,result.msg);	
			}
			
		} else {
			ToastUtil.showToast(this.parent.adapter.context,"删除失败");
		}
		this.dialog.dismiss();
	}
}
