/*
 * Starts PublishAct from the region content screen with a fixed set of extras. These are typeid 1,
 * the forum id that ForumConfig returns for this activity, and a preset category id of 26 with the
 * label "出售".
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.fleamarket.util.ForumConfig;

class CityRegionPublishClickListener implements OnClickListener {
    final CityRegionContenActivity contentAct;

    CityRegionPublishClickListener(CityRegionContenActivity contentAct) {
        this.contentAct = contentAct;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(contentAct.context, PublishAct.class);
        intent.putExtra("typeid", 1);
        intent.putExtra("forumid", ForumConfig.getForumId(contentAct));
        intent.putExtra("defaultcid", 26);
        intent.putExtra("cidname", "出售");
        contentAct.startActivity(intent);
    }
}
