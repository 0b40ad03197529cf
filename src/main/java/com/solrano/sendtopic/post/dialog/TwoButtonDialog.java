/*
 * Frameless, translucent confirmation dialog with a message, left and right buttons, and a close
 * control. setButtons stores both callbacks, both labels and the message, and returns the dialog
 * so the call can be chained before showing it. onActivityCreated records the dialog reference,
 * then applies the stored text and wires each control to a listener class. The left and right
 * listeners dismiss the dialog and then forward the click, while close only dismisses. A null
 * label or message leaves the layout's own text in place, and a missing left or right button is
 * skipped.
 */
package com.solrano.sendtopic.post.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;

public class TwoButtonDialog extends DialogFragment {

    View rootView;
    public View.OnClickListener leftClickListener,rightClickListener;
    public String leftText, rightText;

    public String message;

    /**
     * Stays null until onActivityCreated runs, so any click handled before then does not dismiss
     * the dialog.
     */
    DialogFragment dialog;


    private void initEvents() {
        System.out.println(" initEvent....   ");

        //message
        TextView tipsView=(TextView)rootView.findViewById(IdIds.ace_post_dialog_content_id);
        // A null message keeps whatever text the layout defines.
        if(message!=null){
            tipsView.setText(message);
        }

        Button btnLeft = (Button) rootView
                .findViewById(IdIds.ace_post_tips_btn_left_id);
        if (btnLeft != null) {
            if (leftText != null) {
                btnLeft.setText(leftText);
            }
            btnLeft.setOnClickListener(new LeftClickListener(TwoButtonDialog.this));
        }

        Button btnRight = (Button) rootView.findViewById(IdIds.ace_post_tips_btn_right_id);
        if (btnRight != null) {
            if (rightText != null) {
                btnRight.setText(rightText);
            }
            btnRight.setOnClickListener(new RightClickListener(TwoButtonDialog.this));
        }

        // The close control is used without a null check, so the layout must contain it.
        rootView.findViewById(IdIds.tips_bt_closed_tips)
                .setOnClickListener(new CloseClickListener(TwoButtonDialog.this));

    }


    /**
     * All five values are replaced together, so passing null for one of them clears anything set
     * before. Call this before the view is created, because initEvents reads the values only once.
     */
    public TwoButtonDialog setButtons(View.OnClickListener left,View.OnClickListener right,
                              String leftText0,String rightText0,String message)
    {
        this.leftClickListener = left;
        this.rightClickListener = right;
        this.leftText = leftText0;
        this.rightText = rightText0;
        this.message=message;

        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        System.out.println("onActivityCreated..");
        // Set before initEvents so that the listeners it creates can dismiss this dialog.
        dialog = this;
        initEvents();
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is applied in onCreate, before the dialog and its view are created, which is
        // when the style takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("onCreateView..");
        rootView = inflater.inflate(
                LayoutIds.tips_two_btn_normal0, container, false);

        return rootView;
    }
}
