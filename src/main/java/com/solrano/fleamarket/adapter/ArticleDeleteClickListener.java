/*
 * Handles a tap on an article's delete button: it asks the adapter reached through the long-click
 * listener to delete the article.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.solrano.fleamarket.bean.Article;

/**
 * 删除按钮的监听类
 */
class ArticleDeleteClickListener implements View.OnClickListener {
	final ArticleLongClickListener longClickListener;
	private final Article article;
	private final PopupWindow popup;
	
	ArticleDeleteClickListener(ArticleLongClickListener longClickListener, final Article article, final PopupWindow popup) {
		this.longClickListener = longClickListener;
		this.article = article;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		longClickListener.adapter.deleteArticle(article);
		// The popup is closed only after the delete call has returned.
		popup.dismiss();
	}
}
