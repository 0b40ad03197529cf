/*
 * Frees the loading-dialog slot when that dialog is dismissed, allowing a new one.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.content.DialogInterface;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface arg0) {
		DialogHelper.loadingDialog = null;
	}
}
