/*
 * Handles the result of opening one bonus by toasting the server message. On success it marks the
 * clicked BonusBean as opened, copies the gift details into it, and hands it to the hosting
 * BonusOpenAct.
 */
package com.app.fragment;

import com.solrano.fleamarket.BonusOpenAct;
import com.solrano.fleamarket.task.PageBeanCallback;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.bean.BonusBean;
import com.solrano.sjgslib.pagebean.BonusOpenPageBean;

class OpenBonusCallback implements PageBeanCallback<BonusOpenPageBean> {
  final BonusListFragment owner;
  private final BonusBean bonus;

  OpenBonusCallback(BonusListFragment owner, BonusBean bean) {
    this.owner = owner;
    bonus = bean;
  }

  public void onResult(BonusOpenPageBean bean) {
    ToastUtil.dismissProgress();
    if (bean != null) {
      ToastUtil.showToast(owner.getActivity(), bean.msg);
      // The bean is changed in place, so any list holding it shows isopen=1 and the gift data even
      // when the cast to the host fails.
      if (bean.errortype == 0) {
        bonus.isopen = 1;
        bonus.nums = bean.giftnum;
        bonus.goodname = bean.giftname;
        bonus.goodid = bean.gifttypeid;
        try {
          BonusOpenAct bonusAct = (BonusOpenAct) owner.getActivity();
          if (bonusAct != null) bonusAct.updateBonus(bonus);
        } catch (Exception e) {}
      }
    } else {
      ToastUtil.showToast(owner.getActivity(), "请求出错");
    }
  }
}
