/*
 * Image loading listener that puts the loaded bitmap into a MyImageView and then runs an optional
 * completion callback. Only onLoadingComplete has a body.
 */
package com.solrano.fleamarket.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.solrano.sendtopic.view.MyImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {

    private final MyImageView imageView;
    private final String uri;
    private final CompletionCallback onLoaded;

    ImageLoadListener(MyImageView imageView, String uri, CompletionCallback onLoaded) {
        this.imageView = imageView;
        this.uri = uri;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A bitmap that is null or already recycled is not set on the view.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            this.imageView.setImageBitmap(loadedImage);
            Log.v("test", "uri:" + this.uri + "   - bitmap: is  set");
        }
        // The callback runs even when no bitmap was set. It does not run on failure or
        // cancellation, because those methods do nothing.
        if (onLoaded != null) {
            onLoaded.onComplete();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
