/*
 * Opens PublishAct with typeid 1, the global current forum id and a "from" value. "from" is the
 * current tab index plus one, so tab 0 is sent as 1 and tab 1 as 2.
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class DefaultActPublishClickListener implements OnClickListener {
    final DefaultAct defaultAct;

    DefaultActPublishClickListener(DefaultAct defaultAct) {
        this.defaultAct = defaultAct;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(defaultAct.context, PublishAct.class);
        intent.putExtra("typeid", 1);
        intent.putExtra("from", DefaultAct.tabHost.getCurrentTab() + 1);
        intent.putExtra("forumid", BaseApplication.currentForumId);
        defaultAct.startActivity(intent);
    }
}
