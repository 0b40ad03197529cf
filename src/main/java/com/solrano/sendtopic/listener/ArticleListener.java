/*
 * Callback that receives one Article per onArticle call.
 */
package com.solrano.sendtopic.listener;

import com.solrano.sendtopic.bean.Article;

/**
 * 收到一篇文章时回调onArticle
 */
public interface ArticleListener {
	public void onArticle(Article article);
}
