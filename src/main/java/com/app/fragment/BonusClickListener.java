/*
 * Handles a tap on a list row by reading the BonusBean stored as the view's tag and passing it to
 * the owning fragment's openBonus; a view with no tag does nothing.
 */
package com.app.fragment;

import android.view.View;

import com.solrano.sjgslib.bean.BonusBean;

/** 点击列表中的红包时打开它. */
class BonusClickListener implements View.OnClickListener {
  final BonusListFragment owner;

  BonusClickListener(BonusListFragment owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    BonusBean bean = (BonusBean) v.getTag();
    if (bean != null) {
      owner.openBonus(bean);
    }
  }
}
