/*
 * Broadcast receiver for finished downloads that passes each notification on to its
 * UpdateDownloader.
 */
package com.solrano.fleamarket.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final UpdateDownloader owner;

    DownloadCompleteReceiver(UpdateDownloader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("DOWNLOAD", "DownloadCompleteReceiver:" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
        // The id carried in the intent is only logged; the status check looks up the id stored in
        // preferences instead.
        owner.checkDownloadStatus();
    }

}
