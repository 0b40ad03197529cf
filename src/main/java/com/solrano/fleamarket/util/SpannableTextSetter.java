/*
 * Span load callback that puts a prepared SpannableStringBuilder into a TextView once loading has
 * finished.
 */
package com.solrano.fleamarket.util;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

class SpannableTextSetter implements SpanLoadCallback {
    private final TextView textView;
    private final SpannableStringBuilder text;

    SpannableTextSetter(TextView textView, SpannableStringBuilder text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onFinished() {
        this.textView.setText(this.text);
    }

}
