/*
 * Dismisses the owning dialog once its views are bound, then forwards the same click to the
 * configured confirm listener, if there is one.
 */
package com.solrano.lexunlottery;

import android.view.View;

class DialogButtonListener implements View.OnClickListener {

	final ClosedTipDialog dialog;

	DialogButtonListener(ClosedTipDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.dialog != null) {
			dialog.dialog.dismiss();
		}
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onClick(v);
		}
	}

}
