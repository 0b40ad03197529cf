/*
 * Shrinks images and captures views as bitmaps. compressImage first reads only an image's size,
 * picks a sample size with calculateInSampleSize, decodes a smaller bitmap, and passes it to
 * saveJpeg. saveJpeg lowers the JPEG quality in steps until the output fits a size limit, then
 * writes it to disk. captureView and getVideoThumbnail are standalone helpers that share no state
 * with the compression path.
 */
package com.solrano.message.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.View;

import com.solrano.common.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图工具类
 */
public class BitmapUtils {

    /**
     * Returns the larger of the rounded height and width ratios, so both decoded sides end up near
     * or below the requested bounds. For example, a 4000x3000 image with 800x800 requested gives
     * widthRatio round(5.0)=5 and heightRatio round(3.75)=4, so 5 is returned. If the image
     * already fits, 1 means no downsampling. The result need not be a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options opt, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = opt.outHeight;
        final int width = opt.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    public static Bitmap captureView(View view) {
        // Drops any cached bitmap from an earlier capture, so the bitmap returned before this call
        // should no longer be used.
        view.destroyDrawingCache();
        // UNSPECIFIED lets the view size itself to its content, and layout then places it at the
        // origin at that size. This allows capturing a view that was never attached or laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * 获取视频缩略图
     * 
     * @param videoPath 视频路径
     * @param thumbailkind 详见 Thumbnails的常量定义
     * @return 缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath, int thumbailkind) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, thumbailkind);
    }

    /**
     * Any existing file at path is overwritten. The quality drops only as far as 0, so an image
     * that is still too large at quality 0 is written anyway.
     */
    private static void saveJpeg(Bitmap bitmap, String path, int defSize) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            }
            catch (IOException e) {
            }
        }
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 逐步降低质量直到不超过defSize(KB)，质量最低为0
        while (((baos.toByteArray().length) / 1024) > defSize && quality > 0) {
            baos.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        }
        catch (Exception e) {
            DebugLog.logException(e);
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    /**
     * defWidth bounds both sides of the decoded image, and defSize is the JPEG limit in KB handed
     * to saveJpeg. If decoding returns null, nothing is written.
     */
    public static void compressImage(String path, String savePath, int defSize, int defWidth) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 先解析出来宽和高
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = calculateInSampleSize(opts, defWidth, defWidth);
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bitmap = null;
        try {
            // On each OutOfMemoryError the sample size grows by one and decoding is retried, up to
            // four more times. An error on the last retry propagates to the caller.
            bitmap = BitmapFactory.decodeFile(path, opts);
        }
        catch (java.lang.OutOfMemoryError e) {
            try {
                opts.inSampleSize = opts.inSampleSize + 1; // 增大采样率
                bitmap = BitmapFactory.decodeFile(path, opts);
            }
            catch (java.lang.OutOfMemoryError e1) {
                try {
                    opts.inSampleSize = opts.inSampleSize + 1; // 增大采样率
                    bitmap = BitmapFactory.decodeFile(path, opts);
                }
                catch (java.lang.OutOfMemoryError e2) {
                    try {
                        opts.inSampleSize = opts.inSampleSize + 1; // 增大采样率
                        bitmap = BitmapFactory.decodeFile(path, opts);
                    }
                    catch (java.lang.OutOfMemoryError e3) {
                        opts.inSampleSize = opts.inSampleSize + 1; // 增大采样率
                        bitmap = BitmapFactory.decodeFile(path, opts);
                    }
                }
            }
        }
        if (bitmap == null) {
            return;
        }
        // Recycling happens only after the JPEG bytes are produced, because saveJpeg still reads
        // the bitmap.
        saveJpeg(bitmap, savePath, defSize);
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        catch (Exception ex) {
            DebugLog.logError("压缩图片错误:" + ex.toString());
        }

    }

}
