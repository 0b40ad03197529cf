/*
 * Handles message 7 from the attachment list: it makes sure at least one slot exists, then
 * reattaches the adapter so the fragment's list redraws.
 */
package com.solrano.sendtopic.post;

import android.os.Handler;
import android.os.Message;

import com.solrano.sjgslib.bean.TopicAttachmentBean;

public class AttachmentHandler extends Handler {

    final AttachmentFragment obj;

    public AttachmentHandler(AttachmentFragment obj) {
        this.obj = obj;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 7) {
            if (obj.attachments.size() <= 0) {
                obj.attachments.add(new TopicAttachmentBean());
            }
            obj.attachmentList.setAdapter(obj.adapter);
        }
    }
}
