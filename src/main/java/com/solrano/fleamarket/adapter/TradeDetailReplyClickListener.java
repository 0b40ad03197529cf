/*
 * Hands the clicked floor's reply list to the trade activity's rlyList when an activity was given,
 * then reports the latest reply's rid to the adapter's reply listener.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;

import com.solrano.sjgslib.bean.RlyBean;

import java.util.List;

class TradeDetailReplyClickListener implements View.OnClickListener {
    private final List floors;
    private final RlyBean reply;
    final ReplyAdapter2 owner;

    TradeDetailReplyClickListener(ReplyAdapter2 this_, List currentFloors, RlyBean currentFloor) {
        owner = this_;
        floors = currentFloors;
        reply = currentFloor;
    }

    @Override
    public void onClick(View arg0) {
        if (owner.tradeActivity != null) {
            owner.tradeActivity.rlyList = floors;
        }
        // replyListener must be non-null; getView only attaches this listener while one is set.
        owner.replyListener.onReply(reply.rid);
    }

}
