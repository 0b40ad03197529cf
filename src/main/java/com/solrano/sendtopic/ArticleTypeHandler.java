/*
 * Applies a type chosen from WriteTopicActivity's menu: message 100 carries the ArticleType in obj
 * and its position in arg1.
 */
package com.solrano.sendtopic;

import android.os.Handler;
import android.os.Message;

import com.solrano.sendtopic.bean.ArticleType;

class ArticleTypeHandler extends Handler {
    final WriteTopicActivity activity;

    ArticleTypeHandler(WriteTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) { // 菜单选择
            // Dismissing is skipped when the popup was never created or the activity is finishing.
            if (!(activity.menuPopup == null || activity.isFinishing()))
                activity.menuPopup.dismiss();

            ArticleType b = (ArticleType) msg.obj;
            System.out.println(b.name);
            activity.titleView.setText("发" + b.name);
            // typeIndex is static, so the chosen position is shared by every WriteTopicActivity
            // instance.
            WriteTopicActivity.typeIndex = msg.arg1;
            activity.switchTypeFragment(b.type_id);
        }
        super.handleMessage(msg);
    }
}
