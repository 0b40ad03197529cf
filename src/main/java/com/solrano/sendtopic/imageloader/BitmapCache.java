/*
 * Decodes, scales and downloads image files, and keeps decoded bitmaps in a static cache that all
 * callers share. Bitmaps sit in `bitmaps` as soft references, and their keys sit in `keys`, newest
 * first. A hit moves its key to the front, and once 100 keys are held the last key is dropped and
 * its bitmap recycled, which gives least-recently-used eviction. getBitmap decodes with a sample
 * size, while loadBitmap builds an exactly scaled thumbnail; both retry at half size after an
 * OutOfMemoryError. Changes to the map and the key list happen under `lock`, and each shared
 * BitmapFactory.Options is guarded by its own monitor.
 */
package com.solrano.sendtopic.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.solrano.sendtopic.load.OOM_BitMapUtil;
import com.solrano.sendtopic.picture.PictureCompressor;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public final class BitmapCache {

    private static final ImageSize EMPTY_SIZE = new ImageSize(0,0);

    // cache
    private static final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();

    /**
     * Reused for full decodes. decodeSampled sets inSampleSize on it under its own monitor before
     * each decode.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    private static final byte[] lock = new byte[0];

    /**
     * Keys in order of use, with the newest at the head. evictOldest removes from the tail.
     */
    private static final LinkedList<String> keys = new LinkedList<String>();

    private static final Queue<OOM_BitMapUtil.QueueEntry> keyQueue = new LinkedList<OOM_BitMapUtil.QueueEntry>();

    private static final Set<String> keySet = new HashSet<String>();

    private static final Map<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * getBitmap and loadBitmap check this before each lookup, so once 100 keys are held each call
     * evicts one entry.
     */
    private static int maxKeys = 100;

    static {
        boundsOptions.inJustDecodeBounds = true;
        decodeOptions.inJustDecodeBounds = false;
    }

    /**
     * Decodes a down-sampled copy, then stretches it to exactly width by height without keeping
     * the aspect ratio. Example: an 800x600 decode with a 200x200 request scales by 0.25 and about
     * 0.333. A width or height of 0 means 200x200. Returns null when decoding yields nothing or
     * anything throws.
     */
    public static Bitmap createThumbnail(String filePath, int width, int height) {
        Bitmap oriBitmap = null;
        try {
            oriBitmap = PictureCompressor.decodeSampledBitmap(filePath, width, height);
            if (oriBitmap == null) {
                return null;
            }
            int orig_width = oriBitmap.getWidth(); // 源始图片的大小
            int orig_height = oriBitmap.getHeight();
            if ((width == 0) || (height == 0)) {
                width = 200;
                height = 200;
            }
            float scaleWidth = ((float) width) / orig_width; // 控制比例
            float scaleHeight = ((float) height) / orig_height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(oriBitmap, 0, 0, orig_width,
                    orig_height, matrix, true);
            // createBitmap can return the same object when no change is needed. Clearing oriBitmap
            // stops the finally block from recycling the bitmap being returned.
            if (resizedBitmap == oriBitmap) {
                oriBitmap = null;
            }
            return resizedBitmap;
        } catch(Exception ex){
            ex.printStackTrace();
        } finally {
            if(oriBitmap != null){
                if(!oriBitmap.isRecycled()){
                    oriBitmap.recycle();
                }
            }
        }
        return null;
    }

    /**
     * 从缓存中取出Bitmap,没有则从文件解码并加入缓存
     */
    public static Bitmap getBitmap(String cacheTag, String filePath, int exceptWidth,
            int exceptHeight) {
        System.out.println("cache  size:===bitmap:" + bitmaps.size() + " ---key size: " + keys.size());
        Bitmap bitMap = null;
        try {
            // Evicting before the insert below keeps the key list at no more than 100 entries.
            if (keys.size() >= maxKeys) {
                evictOldest();
            }
            bitMap = getCachedBitmap(cacheTag, filePath, exceptWidth, exceptHeight);
            System.out.println(" bitmap ............useBitmap  ");
            // A miss, a cleared soft reference and a recycled bitmap all lead to a fresh decode.
            // The new entry replaces any stale one under its key, and that key moves to the front.
            if (bitMap == null || bitMap.isRecycled()) {
                bitMap = decodeSampled(filePath, exceptWidth, exceptHeight);
                String key = buildKey(cacheTag, filePath, exceptWidth,
                        exceptHeight);
                System.out.println(" bitmap ............createBitmap  " + bitMap);
                synchronized (lock) {
                    System.out.println("add  one  bitmap ............");
                    bitmaps.put(key, new SoftReference<Bitmap>(bitMap));
                    keys.remove(key);
                    keys.addFirst(key);
                }
            }else {
                System.out.println(" bitmap ............useBitmap  not  null");
            }
        } catch (OutOfMemoryError e) {
            System.out.println("1  OutOfMemoryError===bitmap:" + bitmaps.size() + " ---key size: "
                    + keys.size());
            try {
                evictOldest();
                exceptWidth = exceptWidth / 2;
                exceptHeight = exceptHeight / 2;
                bitMap = decodeSampled(filePath, exceptWidth, exceptHeight);
                String key = buildKey(cacheTag, filePath, exceptWidth,
                        exceptHeight);
                synchronized (lock) {
                    bitmaps.put(key, new SoftReference<Bitmap>(bitMap));
                    keys.remove(key);
                    keys.addFirst(key);
                }
            } catch(OutOfMemoryError e1){
                System.out.println("2  OutOfMemoryError===bitmap:" + bitmaps.size() + " ---key size: "
                        + keys.size());
                try {
                    evictOldest();
                    exceptWidth = exceptWidth / 2;
                    exceptHeight = exceptHeight / 2;
                    bitMap = decodeSampled(filePath, exceptWidth, exceptHeight);
                    String key = buildKey(cacheTag, filePath, exceptWidth,
                            exceptHeight);
                    synchronized (lock) {
                        bitmaps.put(key, new SoftReference<Bitmap>(bitMap));
                        keys.remove(key);
                        keys.addFirst(key);
                    }
                } catch(OutOfMemoryError e2){
                    System.out.println("OutOfMemoryError===bitmap:" + bitmaps.size() + " ---key size: "
                            + keys.size());
                    bitMap = null;
                }

            }
        }
        return bitMap;
    }

    /**
     * 从filePath取出像素
     */
    public static ImageSize getImageSize(String filePath) {
        File file = new File(filePath);
        ImageSize size = EMPTY_SIZE;
        // A missing file returns the shared EMPTY_SIZE object, which decodeSampled tests for.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                synchronized (boundsOptions) {
                    // With inJustDecodeBounds set, only the dimensions are read and no pixel
                    // memory is allocated.
                    BitmapFactory.decodeStream(fis, null, boundsOptions);
                    size = new ImageSize(boundsOptions.outWidth, boundsOptions.outHeight);
                }
            } catch (FileNotFoundException e) {
            } finally {
                closeStream(fis);
            }
        }
        return size;
    }

    /**
     * 去掉最旧的KEY
     */
    private static void evictOldest() {
        // The tail of `keys` is the least recently used key. An empty key, which buildKey returns
        // for a null or empty path, is dropped from the list without touching the map. Recycling
        // frees the pixels at once, so a caller still holding that bitmap must not draw it.
        synchronized (lock) {
            if (keys.isEmpty()) {
                return;
            }
            String key = keys.removeLast();
            if (key.length() > 0) {
                Reference<Bitmap> ref = bitmaps.remove(key);
                Bitmap bitMap = ref != null ? ref.get() : null;
                if (bitMap != null && !bitMap.isRecycled()) {
                    bitMap.recycle();
                }
            }
        }
    }

    private static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 从网络下载文件保存到文件系统内
     * @param path 网络图片地址
     * @param filepath 系统要保存的文件绝对路径
     * @return 是否保存成功
     */
    public static boolean downloadToFile(String path,String filepath) {
        // Only a 200 response is copied to the file. Any other code, a protocol error or an I/O
        // error returns false. Connecting times out after 5 seconds.
        if(filepath == null){
            return false;
        }

        try {
            File file = new File(filepath);
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    is.close();
                    fos.close();
                    return true;
                } finally {
                    closeStream(is);
                    conn.disconnect();
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            Log.d("lx", "文件没有保存成功");
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("lx", "文件没有保存成功");
            return false;
        }
        return false;
    }
    /**
     * 从文件filePath中解码出图
     */
    private static Bitmap decodeSampled(String filePath, int exceptWidth,
            int exceptHeight) {
        File file = new File(filePath);
        Bitmap bitMap = null;
        // Returns null when the file is missing, its size lookup returns EMPTY_SIZE, or decoding
        // fails.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ImageSize size = getImageSize(filePath);
                if (size.equals(EMPTY_SIZE)) {
                    return null;
                }
                // Example: a 1600x1200 file requested at 400x400 gives max(4, 3) = 4, so pixels
                // are read at about a quarter of each side. A file smaller than the request gives
                // 0, which is raised to 1 (full size).
                int sampleSize = Math.max(size.getWidth() / exceptWidth,
                        size.getHeight() / exceptHeight);
                if (sampleSize < 1) {
                    sampleSize = 1;
                }
                synchronized (decodeOptions) {
                    // Set again on every call, because the options object is shared.
                    decodeOptions.inJustDecodeBounds = false;
                    decodeOptions.inSampleSize = sampleSize;
                    bitMap = BitmapFactory.decodeStream(fis, null, decodeOptions);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closeStream(fis);
            }
        }
        return bitMap;
    }

    /**
     * 从缓存中取出缩略图,没有则生成并加入到Cache中
     */
    public static Bitmap loadBitmap(String cacheTag, String imagePath, int exceptWidth,
            int exceptHeight) {
        Bitmap bitMap = null;
        try {
            // Uses the same eviction and front-of-list update as getBitmap, but the bitmap comes
            // from createThumbnail. Only one half-size retry is made, so a second OutOfMemoryError
            // returns null.
            if (keys.size() >= maxKeys) {
                evictOldest();
            }
            bitMap = getCachedBitmap(cacheTag, imagePath, exceptWidth, exceptHeight);
            if (bitMap == null || bitMap.isRecycled()) {
                bitMap = createThumbnail(imagePath, exceptWidth, exceptHeight);
                String key = buildKey(cacheTag, imagePath, exceptWidth,
                        exceptHeight);
                System.out.println(" bitmap ............createBitmap  " + bitMap);
                synchronized (lock) {
                    System.out.println("add  one  bitmap ............");
                    bitmaps.put(key, new SoftReference<Bitmap>(bitMap));
                    keys.remove(key);
                    keys.addFirst(key);
                }

            }
        } catch (OutOfMemoryError e) {
            System.out.println("OutOfMemoryError===bitmap:" + bitmaps.size() + " ---key size: "
                    + keys.size());
            try {
                evictOldest();
                exceptWidth = exceptWidth / 2;
                exceptHeight = exceptHeight / 2;
                bitMap = createThumbnail(imagePath, exceptWidth, exceptHeight);
                String key = buildKey(cacheTag, imagePath, exceptWidth,
                        exceptHeight);
                synchronized (lock) {
                    bitmaps.put(key, new SoftReference<Bitmap>(bitMap));
                    keys.remove(key);
                    keys.addFirst(key);
                }
            } catch (OutOfMemoryError e1) {
                System.out.println("OutOfMemoryError===bitmap:" + bitmaps.size() + " ---key size: "
                        + keys.size());
                bitMap = null;
            }
        }
        return bitMap;
    }

    /**
     * 去掉所有的前缀相同的key
     */
    public static void removeByPrefix(String activityclassName) {
        try {
            synchronized (lock) {

                Log.d("lx", "remove pic key: start   ActiviyKey=" + activityclassName + "---catch key size:" + keys.size() + "   bitmap size:"
                        + bitmaps.size());
                String key = null;
                // Walks the list from the end, so removing index i leaves the indices still to be
                // visited unchanged. Keys start with the cacheTag, so passing the tag used at load
                // time clears that caller's bitmaps. Any exception is swallowed.
                for (int i = keys.size() - 1; i >= 0; i--) {

                    key = keys.get(i);
                    if (key.startsWith(activityclassName)) {
                        Log.d("lx", "remove pic key:" + key);
                        Bitmap bitMap = null;
                        SoftReference<Bitmap> ref = bitmaps.remove(key);
                        if (ref != null) {
                            bitMap = ref.get();
                        }
                        if (bitMap != null && !bitMap.isRecycled()) {
                            System.out.println("  bitMap.recycle(); " + key);
                            bitMap.recycle();
                        }

                        keys.remove(i);
                    }
                }

                // Asks for a garbage collection after the recycles; the VM treats this only as a
                // hint.
                System.gc();
                Log.d("lx", "remove pic key: end   ActiviyKey=" + activityclassName + "---catch key size:" + keys.size() + "   bitmap size:"
                        + bitmaps.size());
            }
        }catch(Exception ex){

        }
    }

    /**
     * 从Map中拿出一个Bitmap
     */
    private static Bitmap getCachedBitmap(String cacheTag, String filePath,
            int exceptWidth, int exceptHeight) {
        String key = buildKey(cacheTag, filePath, exceptWidth, exceptHeight);
        synchronized (lock) {
            // A hit moves its key to the front. A cleared reference returns null and leaves its
            // map entry for the caller to overwrite.
            SoftReference<Bitmap> ref = bitmaps.get(key);
            Bitmap bitMap = null;
            if (ref != null) {
                bitMap = ref.get();
                if (bitMap != null) {
                    System.out.println("在缓存中取到  移到第一个   0  ");
                    if (keys.remove(key)) {
                        System.out.println("在缓存中取到  移到第一个  1");
                        keys.addFirst(key);
                    }
                }
            }
            return bitMap;
        }
    }

    private static String buildKey(String cacheTag, String filePath, int exceptWidth,
            int exceptHeight) {
        // Width and height are not part of the key, so one path under one tag maps to one entry
        // whatever size was asked for. A null or empty path gives an empty key.
        if (filePath == null || filePath.length() == 0) {
            return "";
        }
        return cacheTag + "_" + filePath;

    }


}
