/*
 * Shows two app-wide dialogs from static state: a translucent no-network tip at the right edge and
 * a centered loading dialog with a timeout. Each has a static field that is non-null while that
 * dialog is held. The show methods refuse to build a second one until the field is cleared by the
 * dismiss listener, by a failed show, or, for the loading dialog, by dismissLoading. Both methods
 * create a Handler on the calling thread, so they must run on a thread with a Looper; otherwise
 * the catch clears the field and null is returned.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.lexunspecalwindow.Anims;
import com.solrano.lexunspecalwindow.Ids;
import com.solrano.lexunspecalwindow.Layouts;
import com.solrano.lexunspecalwindow.Styles;
import com.solrano.lexunspecalwindow.config.DialogTimeouts;
import com.solrano.lexunspecalwindow.receiver.WlanStatusChangeReceiver;

/**
 * 
 * 提供弹出提示框的工具类。
 * 
 */
public class DialogHelper {
    /**
     * Set while the tip is held; NoNetworkDismissListener resets it to null.
     */
    static Dialog noNetworkDialog = null;
    private static WlanStatusChangeReceiver networkReceiver = null;
    public static Activity currentActivity = null;
    public static boolean enabled = true;
    private static Dialog cachedDialog = null;
    /**
     * Set while the loading dialog is held. It is cleared by LoadingDismissListener, by
     * dismissLoading, or by a failed show.
     */
    static Dialog loadingDialog = null;

    /**
     * 网络未添加提示窗口函数 .
     * 
     * @param context
     */
    public static Dialog showNoNetworkTip(final Activity context) {
        Dialog result = null;
        // Returns null, not the existing dialog, when a tip is already held, the activity is
        // finishing, or context is null.
        if (context != null && noNetworkDialog == null && !context.isFinishing()) {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View noWlanView = inflater.inflate(Layouts.tips_h1_notwork, null);
                noNetworkDialog = new Dialog(context, Styles.nowlan_dialog_style);
                noNetworkDialog.addContentView(noWlanView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                noNetworkDialog.getWindow().setGravity(Gravity.RIGHT);
                // 设置窗口的透明度。
                WindowManager.LayoutParams localLayoutParams = noNetworkDialog.getWindow().getAttributes();
                // An alpha of 0.7 makes the whole window 70% opaque.
                localLayoutParams.alpha = 0.7F;
                noNetworkDialog.getWindow().setAttributes(localLayoutParams);
                // 设置动画。
                ImageView imgNoWlanTip = (ImageView) noWlanView.findViewById(Ids.solrano_no_wlan_tip_img_id);
                TextView textNoWlanTip = (TextView) noWlanView.findViewById(Ids.solrano_text_notwork_id);
                final Animation enterAni = AnimationUtils.loadAnimation(context, Anims.dialog_enter_from_right);
                final Animation exitAni = AnimationUtils.loadAnimation(context, Anims.dialog_exit_from_right);
                enterAni.setAnimationListener(new EnterAnimationListener(noNetworkDialog));
                exitAni.setAnimationListener(new ExitAnimationListener(noNetworkDialog));
                noNetworkDialog.setOnDismissListener(new NoNetworkDismissListener());
                // After shortDelay (2000 ms), ExitTimerCallback receives the view and the exit
                // animation.
                new Handler(new ExitTimerCallback(noWlanView, exitAni)).sendEmptyMessageDelayed(0, DialogTimeouts.shortDelay);
                noNetworkDialog.setCancelable(true);
                noWlanView.startAnimation(enterAni); // 先设置动画，再显示。
                noNetworkDialog.show();
            } catch (Error | Exception e2) {
                // A failed build leaves nothing held, so a later call can try again.
                noNetworkDialog = null;
            } catch (Throwable e2) {
            }
            result = noNetworkDialog;
        }
        return result;
    }

    /**
     * 直接显示不带提示信息的对话框（半透背景）。
     * 
     * @param context
     * @param content
     * @return
     */
    public static Dialog showLoading(Activity context, String content) {
        // Same as the three-argument form, with no timeout listener.
        return showLoading(context, content, null);
    }

    /**
     * 直接显示不带提示信息的对话框（半透背景）。
     * 
     * @param context
     * @param content
     * @param timeoutListener
     * @return
     */
    public static Dialog showLoading(Activity context, String content, TimeoutListener timeoutListener) {
        Dialog result = null;
        // Null is returned while a loading dialog is already held, even if it is no longer
        // showing.
        if (context != null && loadingDialog == null && !context.isFinishing()) {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View loadingView = inflater.inflate(Layouts.tips_h3_loading_new, null);
                loadingDialog = new Dialog(context, Styles.nowlan_dialog_style);
                loadingDialog.addContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
                // 设置窗口的透明度。
                WindowManager.LayoutParams localLayoutParams = loadingDialog.getWindow().getAttributes();
                localLayoutParams.alpha = 0.7F;
                loadingDialog.getWindow().setAttributes(localLayoutParams);
                loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                localLayoutParams.dimAmount = 0.0f;
                loadingDialog.setOnDismissListener(new LoadingDismissListener());
                // After loadingTimeout (15000 ms), LoadingTimeoutCallback dismisses this
                // particular dialog if it is still showing. A dialog dismissed earlier and
                // replaced by a new one does not affect the new one.
                new Handler(new LoadingTimeoutCallback(loadingDialog, timeoutListener)).sendEmptyMessageDelayed(0, DialogTimeouts.loadingTimeout);
                loadingDialog.setCanceledOnTouchOutside(false); // 点击外部时不会消失。
                // Back still cancels the dialog. A cancel also dismisses it, which runs
                // LoadingDismissListener.
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            } catch (Error | Exception e) {
                loadingDialog = null;
            } catch (Throwable e) {
            }
            result = loadingDialog;
        }
        return result;
    }

    /**
     * dialog消失
     * 
     */
    public static void dismissLoading() {
        // A dialog that is held but not showing is left as it is and keeps blocking showLoading.
        if (DialogHelper.loadingDialog != null && DialogHelper.loadingDialog.isShowing()) {
            try {
                DialogHelper.loadingDialog.dismiss();
            } catch (Error | Exception e) {
            }
            // Cleared here as well as in the dismiss listener, so the field is free at once even
            // when dismiss throws.
            DialogHelper.loadingDialog = null;
        }
    }
}
