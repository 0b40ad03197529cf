/*
 * Shows the launcher button only when a fixed client package has a launch intent. It stores that
 * intent in the button's tag so LaunchClickListener can start it on click.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageButton;

/**
 * 启动客户端按钮辅助类。
 */
public class LauncherButtonHelper {

    /**
     * 初始化启动客户端的按钮。
     * 
     * @param context
     * @param launcherBtn
     */
    public static void setupLauncherButton(Context context, ImageButton launcherBtn) {
        // A null context or button leaves the button untouched.
        if (null == context) return;
        if (null == launcherBtn) return;

        // Check if the client app is installed
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.solrano.clientlexun");
        if (intent != null) {
            launcherBtn.setVisibility(View.VISIBLE);
            launcherBtn.setTag(intent);
            launcherBtn.setOnClickListener(new LaunchClickListener(context));
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            launcherBtn.setVisibility(View.GONE);
        }
    }
    
}
