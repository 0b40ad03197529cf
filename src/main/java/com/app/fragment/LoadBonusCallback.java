/*
 * Takes one page of bonuses, replaces or extends the fragment's shared bonusList, reports the
 * total to the hosting BonusOpenAct, and clears the fragment's loading flag.
 */
package com.app.fragment;

import com.solrano.fleamarket.BonusOpenAct;
import com.solrano.fleamarket.task.PageBeanCallback;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.pagebean.BonusOpenOperatePageBean;

class LoadBonusCallback implements PageBeanCallback<BonusOpenOperatePageBean> {
  final BonusListFragment owner;
  private final boolean refresh;

  LoadBonusCallback(BonusListFragment owner, boolean refresh) {
    this.owner = owner;
    this.refresh = refresh;
  }

  public void onResult(BonusOpenOperatePageBean bean) {
    ToastUtil.dismissProgress();
    // On a reload the list is cleared only when the result arrives, so the old rows stay shown
    // until then; it is cleared even when the result is null.
    if (refresh) {
      owner.bonusList.clear();
    }
    if (bean != null) {
      if (bean.mylistgift != null) owner.bonusList.addAll(bean.mylistgift);
      try {
        BonusOpenAct bonusAct = (BonusOpenAct) owner.getActivity();
        if (bonusAct != null) {
          // A negative total is reported as 0. A host of another type throws ClassCastException,
          // which is caught and printed.
          bonusAct.updateCount(owner.state, bean.total > 0 ? bean.total : 0);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    owner.adapter.notifyDataSetChanged();
    owner.loading = false;
    // Only page loads hide the footer here, because a reload already hid it when it started.
    if (!refresh) CommonUtils.hideView(owner.listView, owner.loadingLayout);
  }
}
