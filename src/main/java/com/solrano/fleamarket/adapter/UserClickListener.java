/*
 * On an avatar click, forwards the id, nick and head image of the reply captured at bind time to
 * the adapter's user listener, which getView requires to be set.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;

import com.solrano.sjgslib.bean.RlyBean;

class UserClickListener implements View.OnClickListener {
    private final RlyBean reply;
    final ReplyAdapter2 owner;

    UserClickListener(ReplyAdapter2 this_, RlyBean currentFloor) {
        owner = this_;
        reply = currentFloor;
    }

    @Override
    public void onClick(View arg0) {
        owner.userListener.onUserClick(reply.userid, reply.nick, reply.headimg);
    }

}
