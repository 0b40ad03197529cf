/*
 * Builds rich text in a SpannableStringBuilder from inline images and link spans. Each image takes
 * one placeholder character covered by a ContentImageSpan. A ready bitmap is spanned at once,
 * while a URL reserves the character now and ImageSpanCallback spans it when loading completes. A
 * link wraps its label in a URLSpan after moving the first embedded img tag out as an image.
 */
package com.solrano.fleamarket.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanHelper {

    public static void appendBitmap(SpannableStringBuilder builder, Bitmap b, SpanLoadCallback cb) {
        // A null bitmap appends nothing and never calls the callback.
        if (null == b) return;

        int start = builder.length();
        // Use OBJECT REPLACEMENT CHARACTER as spaceHolder to fill this character position
        builder.append("\uFFFC");
        int end = builder.length();

        // Density 160 makes the bounds match the bitmap's pixel size, as in ImageSpanCallback.
        b.setDensity(160);
        Drawable drawable = new BitmapDrawable(b);
        if (drawable != null) {
            // This sets the image size
            int actualWidth = drawable.getIntrinsicWidth();
            int actualHeight = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, 1 * actualWidth, 1 * actualHeight);
        }
        ContentImageSpan imageSpan = new ContentImageSpan(drawable, 1);
        builder.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (null != cb) cb.onFinished();
    }

    public static void appendImageUrl(SpannableStringBuilder builder, String imageUrl, SpanLoadCallback cb) {
        // An empty URL appends nothing, so the callback never fires.
        if (TextUtils.isEmpty(imageUrl)) return;

        int start = builder.length();
        // Use OBJECT REPLACEMENT CHARACTER as spaceHolder to fill this character position
        builder.append("\uFFFC");
        int end = builder.length();

        // The placeholder is already in the builder when this returns, so later appends land after
        // it even though the image arrives later. The callback fires only after a successful load.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageSpanCallback(imageUrl, builder, start, end, cb));
    }

    public static void appendLink(SpannableStringBuilder builder, String text, String url, int filetype, SpanLoadCallback cb) {
        appendLinkSpan(builder, text, url, filetype, cb, null);
    }

    public static void appendLinkSpan(SpannableStringBuilder builder, String text, String url, int filetype, SpanLoadCallback cb, String spaceHolder) {
        URLSpan span = new URLSpan(url, filetype, spaceHolder);
        String label = text;
        // Null text gives an empty label, so the link span covers zero characters.
        if (label == null) label = "";
        // 内部img标签处理
        else if (label.indexOf("<img") >= 0) {
            // The pattern captures the src value up to the first quote or space and stops before
            // the closing >. For example, <img src="a.png" /> yields a.png.
            Matcher m = Pattern.compile("<img\\s*src=[\"' ]([^\"' ]{0,})[^>]{0,}").matcher(label);
            if (m.find()) {
                String imageurl = m.group(1);
                // The image placeholder is appended before the label text, so the image comes
                // before the link text and sits outside the link span.
                appendImageUrl(builder, imageurl, cb);
                // Removes the matched tag plus the one character after it, which is the closing >
                // when present. For example, x<img src='a.png'>y leaves the label xy.
                label = label.substring(0, m.start()) + label.substring(m.end() + 1);
            }
        }
        int start = builder.length();
        builder.append(label);
        int end = builder.length();
        // Only the label text carries the URL span.
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
