/*
 * Saves and loads single Java-serialized objects as files in one shared directory. The file name
 * is the class's simple name plus an optional suffix and ".dat", so one class and suffix pair maps
 * to exactly one file. setCacheDirectory must be called before either read or write, because the
 * path is built from that static value. All I/O and deserialization failures are logged, not
 * thrown.
 */
package com.zenritro.statistics.storage;

import com.solrano.common.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 将可序列化对象读写到缓存目录下的文件中，文件名由类名和后缀组成。
 *
 */
public class ObjectFileCache
{
    /**
     * Shared by every caller; whatever was set last is used for all later paths.
     */
    private static String cacheDirectory = null;
    
    /**
     * Returns null if the file cannot be opened or read, or if its content cannot be deserialized.
     */
    public static <T> T readObject(Class<T> clazz,String subfix)
    {
        T object = null;
        File file = new File(buildFilePath(clazz,subfix));
        if(file != null)
        {
            try
            {
                FileInputStream fis = new FileInputStream(file);
                try
                {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    // The cast is unchecked, so a file holding another type surfaces as a
                    // ClassCastException at the caller.
                    object = (T)ois.readObject();
                    ois.close();
                }
                finally
                {
                    fis.close();
                }
                DebugLog.log("read object success!");
            }
            catch (java.io.IOException e)
            {
                DebugLog.log("read object failed");
                DebugLog.logError(e);
            }
            catch (ClassNotFoundException e)
            {
                DebugLog.logError(e);
                
            }
            catch(Exception e)
            {
                // Catches anything else from deserialization so readObject still returns null
                // instead of throwing.
                DebugLog.logError(e);
                
            }
        }
        
        return object;
    }

    public static String getCacheDirectory()
    {
        return cacheDirectory;
    }

    public static void writeObject(Object obj,String subfix)
    {
        // The file name comes from the runtime class of obj, so a subclass instance lands in a
        // different file than its declared type.
        File file = new File(buildFilePath(obj.getClass(), subfix));
        try
        {
            FileOutputStream fos = new FileOutputStream(file);
			try
			{
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(obj);
				oos.flush();
				// The stream is flushed and closed before the finally block closes the underlying
				// file stream.
				oos.close();
			}
			finally
			{
				fos.close();
			}
			DebugLog.log("write object success!");
        }
        catch (java.io.IOException e)
        {
            DebugLog.log("write object failed");
            DebugLog.logError(e);
        }
    }

    public static void setCacheDirectory(String cacheDirectory)
    {
        ObjectFileCache.cacheDirectory = cacheDirectory;
    }

    private static <T> String buildFilePath(Class<T> clazz,String subfix)
    {
        // For TableBean with suffix "StaticInitInf" this gives "TableBeanStaticInitInf.dat"; a
        // null suffix gives "TableBean.dat".
        String file_name = String.valueOf(clazz.getSimpleName()) + (subfix == null ? "" : subfix) + ".dat";
        return getCacheDirectory() + File.separator + file_name;
    }

}
