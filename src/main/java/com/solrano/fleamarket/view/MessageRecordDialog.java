/*
 * Builds and shows the recording dialog. It is a styled Dialog holding an inflated layout, centred
 * and fixed in size, whose animation image starts its frame animation when it first draws. A null
 * context yields null and shows nothing.
 */
package com.solrano.fleamarket.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrano.fleamarket.R;

public class MessageRecordDialog {

    /**
     * 显示录音对话框，context为空时返回null
     */
    public static Dialog createRecordDialog(final Context context) {
        Dialog dialog = null;
        // 判断Context是否为空
        if (context != null) {
            // 获得所有的View
            View view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.message_record_dialog, null);

            dialog = new Dialog(context, R.style.message_record_dialog);

            // 创建视图
            dialog.addContentView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            // setLayout takes pixels, so the 360 by 360 window appears at different physical sizes
            // on different screen densities.
            dialog.getWindow().setLayout(360, 360);
            dialog.getWindow().setGravity(Gravity.CENTER);

            // 获取自定义Dialog布局中的控件(录音提示删除图标、录音动画)
            ImageView inDeleteView = (ImageView) view
                    .findViewById(R.id.id_delete_logo);
            ImageView recordAnimView = (ImageView) view
                    .findViewById(R.id.id_record_anim);
            // 播放动画
            AnimationDrawable animationDrawable = (AnimationDrawable) recordAnimView
                    .getBackground();
            // Starting waits for a pre-draw callback, so the animation begins once the view is
            // about to appear rather than before the dialog is shown.
            FrameAnimStarter frameAnimStarter = new FrameAnimStarter(
                    animationDrawable);
            // 在绘制前启动帧动画
            recordAnimView.getViewTreeObserver().addOnPreDrawListener(
                    frameAnimStarter);

            // The back key can close it. The caller keeps the returned dialog in order to dismiss
            // it.
            dialog.setCancelable(true);
            dialog.show();
        }
        return dialog;
    }

}
