/*
 * Span load callback that puts a prepared Spanned text into a TextView once loading has finished.
 */
package com.solrano.fleamarket.util;

import android.text.Spanned;
import android.widget.TextView;

class SpannedTextSetter implements SpanLoadCallback {
    private final TextView textView;
    private final Spanned text;

    SpannedTextSetter(TextView textView, Spanned text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onFinished() {
        this.textView.setText(this.text);
    }

}
