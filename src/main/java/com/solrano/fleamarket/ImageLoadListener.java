/*
 * Image loading listener for the old profile screen's head image. A loaded bitmap is compressed
 * and then shown. A failed load falls back to the default large picture drawable.
 */
package com.solrano.fleamarket;

import android.graphics.Bitmap;
import android.view.View;

import com.solrano.common.util.ImageCompressor;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {

    final MyselfAct__Old activity;

    ImageLoadListener(MyselfAct__Old activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The compressed bitmap is shown instead of the original; 100 is the compress argument.
        Bitmap temp = ImageCompressor.compress(loadedImage, 100);

        activity.headImage.setImageBitmap(temp);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.headImage.setImageResource(R.drawable.picture_default_large_img);
    }
}
