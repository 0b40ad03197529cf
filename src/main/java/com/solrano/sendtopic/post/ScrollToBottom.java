/*
 * Runnable queued by scrollToBottom that scrolls the fragment's ScrollView to its end, doing
 * nothing if the view was never found.
 */
package com.solrano.sendtopic.post;

import android.widget.ScrollView;

class ScrollToBottom implements Runnable{
    final AttachmentFragment obj;

    ScrollToBottom(AttachmentFragment obj) {
        this.obj = obj;
    }

    @Override
    public void run() {
        if (obj.scrollView != null) {
            obj.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
