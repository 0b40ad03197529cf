/*
 * Opens a popup with a delete item below a long-pressed outbox row. The popup is half the screen
 * wide and centered. If the article's status is 1, only a toast appears instead, saying that an
 * item being sent can't be deleted. The delete item's click goes to ArticleDeleteClickListener,
 * which is given this listener, the article and the popup window.
 */
package com.solrano.fleamarket.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.PopupWindow;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.bean.Article;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.view.ToastUtil;

/**
 * 长按弹出删除菜单，发送中的不可删除
 * 
 */
class ArticleLongClickListener implements OnLongClickListener {
	private final Article article;
	final OutboxAdapter adapter;

	ArticleLongClickListener(OutboxAdapter adapter, Article article) {
		this.adapter = adapter;
		this.article = article;

	}

	@Override
	public boolean onLongClick(View v) {
		Log.e("DraftBoxAdpter", "长按===============");
		// Status 1 is the state that OutboxAdapter draws with a progress bar and a stop button.
		if (article.topicBean.status == 1) {
			ToastUtil.showToast(adapter.activity, R.string.tip_sending_no_del);
			return false;
		}
		View contentView1 = adapter.inflater.inflate(R.layout.point_subnav, null);
		PopupWindow popupWindow = new PopupWindow(adapter.activity);
		// Setting a background lets a touch outside the popup close it; on older Android versions
		// PopupWindow ignores outside touches without one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		DisplayMetrics dm = new DisplayMetrics();
		adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		popupWindow.setWidth(width / 2);
		popupWindow.setHeight(ActivityUtils.dip2px(adapter.activity, 50.0F));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(contentView1);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// The x offset is measured from the anchor's left edge. On a 1080-pixel-wide screen the
		// popup is 540 wide, so it moves right by (1080 - 540) / 2 = 270. The y offset lifts the
		// popup back over the anchor by the anchor's height minus 10dp.
		popupWindow.showAsDropDown(v, (width - popupWindow.getWidth()) / 2,
				ActivityUtils.dip2px(adapter.activity, 10.0F) - v.getHeight());
		contentView1.findViewById(R.id.delete_text).setOnClickListener(
				new ArticleDeleteClickListener(this, article, popupWindow));
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
