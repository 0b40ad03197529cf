/*
 * Click handler that starts the Intent stored in the clicked view's tag, or the launch intent of a
 * fixed package when the tag is null.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class LaunchClickListener implements View.OnClickListener {
	
	private final Context context;
	
	LaunchClickListener(Context context){
		this.context=context;
	}

    @Override
    public void onClick(View v) {
        Intent intent = (Intent) v.getTag();
        if (null == intent) intent = context.getPackageManager().getLaunchIntentForPackage("com.solrano.clientlexun");
        // If neither the tag nor the package manager supplies an intent, the click does nothing.
        if (null != intent) context.startActivity(intent);
    }
}
