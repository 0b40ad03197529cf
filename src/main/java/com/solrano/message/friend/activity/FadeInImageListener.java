/*
 * Image-loader listener that fades a loaded bitmap into its ImageView over 500 ms, only the first
 * time a given URI finishes loading in the process.
 */
package com.solrano.message.friend.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 实现图片加载的动画效果，渐显
 */
public class FadeInImageListener extends SimpleImageLoadingListener {
    /**
     * Static and synchronized, so every listener instance shares one record of URIs that have
     * already faded in.
     */
    static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedBitmap) {
        if (loadedBitmap != null) {
            ImageView imageView = (ImageView) view;
            // Recycled rows load the same URI again, and this check keeps them from fading in on
            // every scroll. The view passed in must be an ImageView.
            boolean firstDisplay = !loadedUris.contains(uri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUris.add(uri);
            }
        }
    }
}
