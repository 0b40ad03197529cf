/*
 * Drives press-to-talk recording on the panel's record button through shared panel fields. A press
 * starts the recorder, the periodic timer and the record dialog, and arms recordSend. Dragging the
 * finger over the dialog disarms sending and dragging it off re-arms it, and each change updates
 * the dialog's label and icons. Release or cancel stops the timer and calls finishRecording, which
 * sends only if recordSend is still set.
 */
package com.solrano.fleamarket.util;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.view.MessageRecordDialog;

class RecordTouchListener2 implements View.OnTouchListener {

    final ReplyPanel panel;

    RecordTouchListener2(ReplyPanel panel) {
        this.panel = panel;
    }

    // 触摸录音
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        System.out.println("setOnTouchListener ............");
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 按下录音
            if(!panel.recording) {
                panel.recordButton.setBackgroundResource(R.drawable.messager_ico58_inputbtnlvover);
                panel.recordButton.setTextColor(panel.activity.getResources().getColor(R.color.message_white_color));
                AudioRecorder.getInstance(panel.activity).startRecording();
                panel.startRecordTimer();
                panel.recordDialog = MessageRecordDialog.createRecordDialog(panel.activity);
                // Sending is armed by default, so a plain press and release sends the clip.
                panel.recordSend = true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture is not a release: the clip is stopped and discarded, not sent.
            panel.recordSend = false;
            // fall through
        case MotionEvent.ACTION_UP:
            // The timer is cancelled first, so no scheduled run follows the release.
            panel.cancelRecordTimer();
            // Zero is the playDuration that finishRecording receives from every touch release.
            panel.finishRecording(0);
            break;
        case MotionEvent.ACTION_MOVE:
            int[] location = new int[2];
            // Moves before the dialog exists, or after finishRecording has cleared it, are
            // ignored.
            if(panel.recordDialog != null) {
                ((Dialog) panel.recordDialog).getWindow().getDecorView().getLocationOnScreen(location);
                // The hit test uses raw screen coordinates against the decor view's screen
                // position plus the window's layout width and height. A dialog at (100,400) sized
                // 300x300 treats x from 100 to 400 and y from 400 to 700 as inside, edges
                // included.
                int width = ((Dialog) panel.recordDialog).getWindow().getAttributes().width;
                int height = ((Dialog) panel.recordDialog).getWindow().getAttributes().height;
                // 判断触屏点坐标是否在对话框内
                if (event.getRawX() >= location[0] 
                        && event.getRawX() <= width + location[0] 
                        && event.getRawY() >= location[1] 
                        && event.getRawY() <= (location[1] + height)) {
                    View v1 = ((Dialog) panel.recordDialog).getWindow().getDecorView();
                    ((TextView)v1.findViewById(R.id.id_message_send_title)).setText(R.string.message_record_unsend_label);
                    ImageView iv = (ImageView) v1.findViewById(R.id.id_delete_logo);
                    ((ImageView)v1.findViewById(R.id.id_record_anim)).setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    // With the finger over the dialog, the unsend label and delete icon show and
                    // sending is disarmed.
                    panel.recordSend = false;
                } else {
                    View v1  = ((Dialog) panel.recordDialog).getWindow().getDecorView();
                    ((TextView)v1.findViewById(R.id.id_message_send_title)).setText(R.string.message_record_send_label);
                    ImageView iv = (ImageView) v1.findViewById(R.id.id_delete_logo);
                    ((ImageView)v1.findViewById(R.id.id_record_anim)).setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                    // Moving back out re-arms sending, so the last position before release decides
                    // whether the clip is sent.
                    panel.recordSend = true;
                }
            }
           break;

        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // receives it.
        return false;
    }
}
