/*
 * Image-loader listener that fills a placeholder character already reserved in a
 * SpannableStringBuilder with the downloaded bitmap, then notifies an optional SpanLoadCallback.
 * SpanHelper.appendImageUrl appends that character and builds this listener with its start and end
 * offsets.
 */
package com.solrano.fleamarket.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageSpanCallback extends SimpleImageLoadingListener {

    private final SpanLoadCallback callback;
    private final SpannableStringBuilder builder;
    private final int spanStart;
    private final int spanEnd;
    private final String imageUrl;

    ImageSpanCallback(String imageUrl, SpannableStringBuilder builder, int spanStart, int spanEnd, SpanLoadCallback callback) {
        this.imageUrl = imageUrl;
        this.builder = builder;
        this.spanStart = spanStart;
        this.spanEnd = spanEnd;
        this.callback = callback;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // With density 160, which matches the density this BitmapDrawable constructor targets, the
        // intrinsic size equals the pixel size, so a 200x100 bitmap gets bounds 0,0,200,100.
        loadedImage.setDensity(160);
        Drawable drawable = new BitmapDrawable(loadedImage);
        if (drawable != null) {
            // This sets the image size
            int actualWidth = drawable.getIntrinsicWidth();
            int actualHeight = drawable.getIntrinsicHeight();
            if (drawable != null) drawable.setBounds(0, 0, actualWidth, actualHeight);
        }
        ContentImageSpan imageSpan = new ContentImageSpan(drawable, imageUrl);
        // The span covers exactly the reserved character, and exclusive flags keep text inserted
        // at either edge out of the image span.
        builder.setSpan(imageSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This runs only on a successful load, because failure and cancel keep the base listener's
        // empty handlers.
        if (null != callback) callback.onFinished();
    }
}
