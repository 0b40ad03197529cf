/*
 * Expands every earlier reply of a floor into a nested tree when the more view is clicked, then
 * hides moreLayout and shows floorLayout. ReplyAdapter2 passes the row's content view as
 * floorLayout and its floor container as moreLayout.
 */
package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.solrano.fleamarket.util.ToastUtil;

import java.util.List;

class TradeDetailMoreRepliesClickListener implements View.OnClickListener {
    private final List floors;
    private final LinearLayout floorLayout;
    final ReplyAdapter2 owner;
    private final LinearLayout moreLayout;

    TradeDetailMoreRepliesClickListener(ReplyAdapter2 this_, List floor, LinearLayout layout, LinearLayout btn) {
        owner = this_;
        floors = floor;
        floorLayout = layout;
        moreLayout = btn;
    }

    @Override
    public void onClick(View v) {
        if (floors != null && floors.size() > 0 && floorLayout != null) {
            try {
                owner.buildFloorViews(floors, floors.size(), floorLayout);
                moreLayout.setVisibility(View.GONE);
                 floorLayout.setVisibility(View.VISIBLE);
            } catch (Error | Exception e) {
                ToastUtil.showToast(owner.context, "暂时无法获取更多的回复");
            }
        } else {
            ToastUtil.showToast(owner.context, "暂时无法获取更多的回复");
        }
    }

}
