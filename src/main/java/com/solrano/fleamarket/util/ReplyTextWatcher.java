/*
 * Keeps the SendReplyHelper send button in step with the reply box. After each edit it passes
 * state 1 when the text is empty and there is no attachment, and state 2 otherwise.
 */
package com.solrano.fleamarket.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 有内容或有附件时才能点发送
 */
class ReplyTextWatcher implements TextWatcher {
    final SendReplyHelper host;

    ReplyTextWatcher(SendReplyHelper replyHelper) {
        host = replyHelper;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s) && host.attachment == null) {
            host.updateSendButton(1);
        } else {
            host.updateSendButton(2);
        }
    }
}
