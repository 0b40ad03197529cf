/*
 * Requests a BasePageTask for the user of the first reply of the floor at the captured position,
 * then shows the returned message as a toast through ShowMessageCallback.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.view.View;

import com.solrano.fleamarket.task.BasePageTask;
import com.solrano.sjgslib.bean.RlyFloorBean;

import java.util.List;

class ReplyButtonListener implements View.OnClickListener {
    List<RlyFloorBean> floors;
    int position;
    final ReplyAdapter2 owner;

    public ReplyButtonListener(ReplyAdapter2 this_, int position2, List floor) {
        owner = this_;
        position = position2;
        floors = floor;
    }

    @Override
    public void onClick(View v) {
        if (floors != null) {
            // owner.context must be an Activity for this cast.
            BasePageTask task = new BasePageTask((Activity) owner.context);
            // The floor is read at click time, so the list must still hold that position and the
            // floor must have a non-empty reply list.
            task.setContext(owner.context).setQuery(owner.sourceType,
                    0, floors.get(position).floor.get(0).userid);
            task.setListener(new ShowMessageCallback(this));
            task.execute();
        }
    }

}
