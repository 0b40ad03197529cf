/*
 * Clears the no-network tip held by DialogHelper when the tip is dismissed, so another can show.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.content.DialogInterface;

class NoNetworkDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface arg0) {
        DialogHelper.noNetworkDialog = null;
    }
}
