/*
 * Reacts to the result of a topic delete request: on success it removes the row at the stored
 * position and refreshes the adapter, otherwise it toasts the server message or a fixed failure
 * text, and it closes the confirmation dialog in every case.
 */
package com.solrano.fleamarket.adapter;

import com.solrano.fleamarket.DialogBox;
import com.solrano.fleamarket.task.BasePageListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

class DeleteTaskListener implements BasePageListener {
	final TopicDeleter parent;
	private final int position;
	private final DialogBox callback;

	DeleteTaskListener(TopicDeleter parent, int position, DialogBox callback) {
		this.parent = parent;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public void onBasePageLoaded(BasePageBean source) {
		if (source != null) {
			// A positive errortype means the server refused; zero or below counts as success.
			if (source.errortype > 0) {
				ToastUtil.showToast(parent.adapter.context, source.msg);
			} else {
				// 更新数据列表
				parent.adapter.removeTopic(position);
				// 主动刷新列表项
				parent.adapter.refresh();
			}
		} else {
			ToastUtil.showToast(parent.adapter.context, "删除失败");
		}
		// 关闭对话框
		callback.dismiss();
	}
}
