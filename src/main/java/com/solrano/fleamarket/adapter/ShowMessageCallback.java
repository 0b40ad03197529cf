/*
 * Shows the msg of a loaded page bean as a toast, using the adapter context reached through the
 * owning ReplyButtonListener.
 */
package com.solrano.fleamarket.adapter;

import com.solrano.fleamarket.task.BasePageListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;

class ShowMessageCallback implements BasePageListener {
    final ReplyButtonListener owner;

    ShowMessageCallback(ReplyButtonListener this_) { owner = this_; }

    @Override
    public void onBasePageLoaded(BasePageBean bean) {
        ToastUtil.showToast(owner.owner.context, bean.msg);
    }
}
