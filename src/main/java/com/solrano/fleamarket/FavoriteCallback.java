/*
 * Receives the result of the favorite request started by FavoriteClickListener. An error response
 * shows the server message. Any other non-null response swaps the toolbar image to the collected
 * drawable and shows a success toast. The progress dialog opened by the click is closed on every
 * path, including a null result.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.task.BasePageListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 收藏回调
 */

class FavoriteCallback implements BasePageListener {

	final FavoriteClickListener outer;

	FavoriteCallback(FavoriteClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onBasePageLoaded(BasePageBean pageBean) {

		// 异常
		if (pageBean != null && pageBean.errortype > 0
				&& pageBean.errortype != 102) {
			ToastUtil.showToast(outer.activity.context, pageBean.msg);
		} else if (pageBean != null) {
			outer.activity.reverseOrderImage.setImageResource(R.drawable.test_have_collect_note);
			ToastUtil.showToast(outer.activity.context, "收藏成功");
		}
		ToastUtil.dismissProgress();
	}
}
