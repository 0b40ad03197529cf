/*
 * Error reporter tied to one tab index. It hides that index's list and pull-to-refresh list, then
 * shows the message in the screen's error text.
 */
package com.solrano.fleamarket;

import android.view.View;

import com.solrano.fleamarket.adapter.ErrorReporter;

class UploadFailureCallback implements ErrorReporter {

    final MyselfAct__Old activity;
    /**
     * Must be a valid index into both view arrays, or showError throws.
     */
    private final int index;

    UploadFailureCallback(MyselfAct__Old activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void showError(String message) {
        activity.listViews[index].setVisibility(View.GONE);
        activity.refreshListViews[index].setVisibility(View.GONE);
        activity.showErrorText(message);
    }

}
