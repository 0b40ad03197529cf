/*
 * Closes the article type screen without setting a result, so no type is chosen.
 */
package com.solrano.sendtopic;

import android.view.View;

/**
 * 返回：不选类型，关闭界面。
 */
class ArticleTypeBackListener implements View.OnClickListener {
    final ArticleTypeActivity activity;

    ArticleTypeBackListener(ArticleTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
