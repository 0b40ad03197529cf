/*
 * Handles the result of opening all bonuses at once. On success it asks the host BonusOpenAct to
 * refresh everything and toasts how many were opened; otherwise it toasts the server message or a
 * generic failure text.
 */
package com.app.fragment;

import com.solrano.fleamarket.BonusOpenAct;
import com.solrano.fleamarket.task.PageBeanCallback;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.BonusOnekeyOpenPageBean;

class OpenAllCallback implements PageBeanCallback<BonusOnekeyOpenPageBean> {
  final BonusListFragment owner;

  OpenAllCallback(BonusListFragment owner) {
    this.owner = owner;
  }

  public void onResult(BonusOnekeyOpenPageBean bean) {
    ToastUtil.dismissProgress();
    // Success needs errortype 0 and at least one opened bonus; errortype 0 with a count of 0 falls
    // to the else branch and shows bean.msg.
    if (bean != null && bean.errortype == 0 && bean.opencount > 0) {
      try {
        BonusOpenAct bonusAct = (BonusOpenAct) owner.getActivity();
        if (bonusAct != null) {
          bonusAct.refreshAll();
        }
        ToastUtil.showToast(owner.getActivity(), "总共打开" + bean.opencount + "红包");
      } catch (Exception e) {}
    } else {
      String msg = "操作失败";
      if (bean != null) msg = bean.msg;
      ToastUtil.showToast(owner.getActivity(),  msg);
    }
  }
}
