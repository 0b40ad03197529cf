/*
 * Persists objects with Java serialization, one file per class simple name and key, in a
 * subdirectory of the app cache directory. The read and write methods are synchronized on the
 * instance, so only calls through the same ObjectCache exclude each other. Both methods log
 * failures instead of throwing. A failed read yields null, and a failed write removes the partial
 * file.
 */
package com.solrano.message.media;

import android.content.Context;

import com.solrano.common.util.DebugLog;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.message.config.MessageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectCache {
    private Context context;

    public ObjectCache(Context context) {
        this.context = context;
    }

    /**
     * The file name is the simple class name plus the key plus ".dat". For example, class User
     * with key "42" gives User42.dat, and a null key gives User.dat. Classes from different
     * packages with the same simple name share a file. A null context yields null, which makes
     * reads return null and writes do nothing. The directory is created on demand.
     */
    private <T> File getCacheFile(Class<T> clazz, String key) {
        File file = null;
        String name = clazz.getSimpleName();
        if (context == null) {
            return file;
        }
        if (key == null) {
            key = "";
        }
        name += key + ".dat";
        String parentPath = CommonUtils.getCacheDir(context).getAbsolutePath() + File.separator + MessageConfig.CacheDirs;
        String path = parentPath + File.separator + name;
        File dir = new File(parentPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(path);
        return file;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T readObject(Class<T> clazz, String key) {
        T object = null;
        File file = getCacheFile(clazz, key);
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ObjectInputStream ois = new ObjectInputStream(fis);
                object = (T) ois.readObject();
                ois.close();
                DebugLog.log("read object success!");
            }
            catch (IOException e) {
                DebugLog.log("read object failed");
                DebugLog.logException(e);
            }
            catch (ClassNotFoundException e) {
                DebugLog.logException(e);
            }
            catch (Exception e1) {
                DebugLog.logException(e1);
            }
            finally {
                if (fis != null) {
                    try {
                        fis.close();
                    }
                    catch (IOException e) {
                        DebugLog.logException(e);
                    }
                }
            }
        }
        return object;
    }

    public synchronized void writeObject(Object object, String key) {
        if (object == null) {
            return;
        }

        // The file is chosen by the runtime class, so a later read must pass that exact class, not
        // a supertype, to find it.
        File file = getCacheFile(object.getClass(), key);
        if (file != null) {
            FileOutputStream fos = null;
            boolean written = false;
            try {
                fos = new FileOutputStream(file);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                oos.flush();
                oos.close();
                written = true;
                DebugLog.log("write object success!");
            }
            catch (IOException e) {
                DebugLog.log("write object failed");
                DebugLog.logException(e);
            }
            catch (Exception e1) {
                DebugLog.logException(e1);
            }
            finally {
                if (fos != null) {
                    try {
                        fos.close();
                    }
                    catch (IOException e) {
                        DebugLog.logException(e);
                    }
                    // If serialization fails, for example because the object is not Serializable,
                    // the truncated file is deleted so a later read finds nothing rather than
                    // corrupt data.
                    if (!written) {
                        file.delete();
                    }
                }
            }
        }
    }
}
