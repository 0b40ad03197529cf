/*
 * A confirm dialog built from the fleamarket_dialog_box layout. Construction inflates the layout,
 * looks up the title, subtitle, tips and two buttons, shows the dialog at once and then wires the
 * buttons to DialogBoxCancelListener and DialogBoxOkListener. Those handlers read the listener
 * field at click time, so a DialogBoxListener set after construction still receives onConfirm or
 * onCancel. The button handlers do not close the dialog themselves, so dismiss has to be called by
 * the code using the box.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

public class DialogBox {
    private Activity activity;

    private TextView titleView;
    private TextView subtitleView;
    private TextView tipsView;
    private Button cancelButton;
    private Button okButton;

    private View contentView;
    private LayoutParams layoutParams;

    private Dialog dialog;

    /**
     * Package-private so the two button handlers can read it on each click; while it is null,
     * clicks do nothing.
     */
    DialogBoxListener listener;

    public DialogBox(Activity activity) {

        this.activity = activity;

        contentView = LayoutInflater.from(this.activity).inflate(R.layout.fleamarket_dialog_box, null);
        initViews();

        showDialog();

        bindListeners();
    }

    /**
     * Shows the dialog first and then fills in the default texts; the views are already attached,
     * so the new texts appear in the dialog on screen.
     */
    public DialogBox(Activity activity, String tips) {

        this.activity = activity;

        contentView = LayoutInflater.from(this.activity).inflate(R.layout.fleamarket_dialog_box, null);
        initViews();

        showDialog();

        bindListeners();

        setCancelText("取消");
        setOkText("确定");
        setTitleText("提示");
        setTipsText(tips);
    }

    private void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.dialog_box_title);
        subtitleView = (TextView) contentView.findViewById(R.id.dialog_box_subtitle);
        tipsView = (TextView) contentView.findViewById(R.id.dialog_box_tips);
        cancelButton = (Button) contentView.findViewById(R.id.dialog_box_cancel);
        okButton = (Button) contentView.findViewById(R.id.dialog_box_ok);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new DialogBoxCancelListener(this));
        okButton.setOnClickListener(new DialogBoxOkListener(this));
    }

    private void showDialog() {
        // If the activity is null or finishing, no Dialog is created and dialog stays null. The
        // text setters still work on the inflated views, and dismiss then does nothing.
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(activity, R.style.dialog);
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            dialog.addContentView(contentView, layoutParams);
            dialog.setCancelable(true);
            dialog.show();

            int wight = dialog.getWindow().getAttributes().width;
            int height = dialog.getWindow().getAttributes().height;
            dialog.getWindow().setLayout(wight, height);
        }
    }

    public void dismiss() {
        // Calling this again after dismissal, or when the dialog was never created, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setListener(DialogBoxListener listener) {
        this.listener = listener;
    }

    public void setTipsText(String text) {
        // tipsView is null only when the layout has no view with that id; the text is then
        // skipped.
        if (tipsView != null) {
            tipsView.setText(text);
        }
    }

    public void setCancelText(String cancel) {

        if (cancelButton != null) {
            cancelButton.setText(cancel);
        }
    }

    public void setOkText(String ok) {

        if (okButton != null) {
            okButton.setText(ok);
        }
    }

    public void setTitleText(String title) {

        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
