/*
 * Passes a tap on the open-all button to the owning fragment's openAllBonuses.
 */
package com.app.fragment;

import android.view.View;

class OpenAllClickListener implements View.OnClickListener {
  final BonusListFragment owner;

  OpenAllClickListener(BonusListFragment owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    owner.openAllBonuses();
  }
}
