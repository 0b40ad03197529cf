/*
 * Persists Java-serialized objects to files grouped by forum id. The cache folder is on external
 * storage when it is mounted and in the app's files folder otherwise. When the cache folder holds
 * more than five entries, writeCache first removes the one modified longest ago, then writes the
 * object to <forum id>/<classname>.dat. readCache reads that same path back and limits which
 * classes may be deserialized. The single instance from getInstance holds no state.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class ObjectCache
{

	private ObjectCache()
	{

	}

	private static ObjectCache instance = null;

	public static ObjectCache getInstance()
	{
		if( instance == null )
			instance = new ObjectCache();

		return instance;
	}

	/**
	 * Returns an empty string when storage is not mounted and context is null.
	 */
	private String getCacheDir( Context context )
	{
		String file = "";
		if( android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) )
		{
			file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
					+ "solrano/fleamarket/nativecache";
		}
		else
		{
			if( context != null )
			{
				file = context.getFilesDir().getAbsolutePath() + "/" + "solrano/fleamarket/nativecache";
			}
		}
		return file;
	}

	/**
	 * Works depth-first: children are deleted before their directory, because File.delete fails on
	 * a non-empty directory.
	 */
	private void deleteRecursive( File fileOrDirectory )
	{
		if( !fileOrDirectory.exists() )
			return;

		if( fileOrDirectory.isFile() )
		{
			fileOrDirectory.delete();
			return;
		}
		else
		{
			File[] files = fileOrDirectory.listFiles();
			int length = files.length;
			for( int i = 0; i < length; i++ )
			{
				deleteRecursive(files[i]);
			}
			fileOrDirectory.delete();
			return;
		}
	}

	/**
	 * Returns null when forumId is 0 or classname is null, and an empty string when storage is
	 * unmounted and context is null. It also creates the forum folder, so even a read can leave an
	 * empty folder behind. Example: forum 8646 and class "mian_forum" give
	 * .../solrano/fleamarket/nativecache/8646/mian_forum.dat.
	 */
	private String getCacheFile( Context context, int forumId, String classname )
	{
		String file = null;
		if( forumId != 0 )
		{
			String strForumId = forumId + "";
			if( classname != null )
			{
				file = "";
				if( android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) )
				{
					file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
							+ "solrano/fleamarket/nativecache" + "/" + strForumId + "/" + classname + ".dat";

					String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
							+ "solrano/fleamarket/nativecache" + "/" + strForumId;
					File dirF = new File(dir);
					if( !dirF.exists() )
					{
						dirF.mkdirs();
					}
				}
				else
				{
					if( context != null )
					{
						file = context.getFilesDir().getAbsolutePath() + "/" + "solrano/fleamarket/nativecache" + "/"
								+ strForumId + "/" + classname + ".dat";
						String dir = context.getFilesDir().getAbsolutePath() + "/" + "solrano/fleamarket/nativecache"
								+ "/" + strForumId;
						File dirF = new File(dir);
						if( !dirF.exists() )
						{
							dirF.mkdirs();
						}
					}
				}
			}
		}
		return file;
	}

	@SuppressWarnings("unchecked")
	public <T> T readCache( Context context, int forumId, String classname )
	{
		Object obj2 = null;
		// A null or empty path, or a missing file, yields null, so callers must handle null.
		String filePath = this.getCacheFile(context, forumId, classname);
		if( !TextUtils.isEmpty(filePath) )
		{
			File f = new File(filePath);
			if( f != null && f.exists() )
			{
				FileInputStream fi = null;
				try
				{

					fi = new FileInputStream(f);
					// The file may sit in shared storage, so only the app's own beans and the java
					// classes they hold are read back.
					ObjectInputStream oi = new ObjectInputStream(fi)
					{
						@Override
						protected Class<?> resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException
						{
							// Strips the array prefix. "[[I" becomes "I", whose length of 1 lets
							// primitive arrays through. "[Ljava.lang.String;" becomes
							// "java.lang.String;", which passes the prefix check.
							String name = desc.getName().replaceFirst("^\\[+L?", "");
							if( name.length() > 1 && !name.startsWith("com.solrano.") && !name.startsWith("java.") )
							{
								throw new InvalidClassException(desc.getName(), "not a cache class");
							}
							return super.resolveClass(desc);
						}
					};
					// Any failure while reading, including a rejected class, is printed and null
					// is returned.
					obj2 = oi.readObject();
					oi.close();
					System.out.println("read object success!");
				}
				catch( IOException e )
				{
					System.out.println("read object failed");
					e.printStackTrace();
				}
				catch( ClassNotFoundException e )
				{
					e.printStackTrace();
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
				finally
				{
					if( fi != null )
					{
						try
						{
							fi.close();
						}
						catch( IOException e )
						{
							e.printStackTrace();
						}
					}
				}

			}
		}
		// The cast is unchecked, so a stored object of another type surfaces as a
		// ClassCastException where the caller assigns it.
		return (T)obj2;
	}

	/** 写入Object缓存 **/
	public void writeCache( Context context, int forumId, String classname, Object obj )
	{
		String filePath = getCacheDir(context);
		if( !TextUtils.isEmpty(filePath) )
		{
			File fDir = new File(filePath);
			if( fDir != null && !fDir.exists() )
			{
				fDir.mkdirs();
			}
			// 如果大于5个文件
			File[] listFiles = fDir.listFiles();
			// Only more than five entries trigger eviction, and one entry is removed per write.
			// With seven entries, six remain before this write adds its own.
			if( listFiles != null && listFiles.length > 5 )
			{
				long time = listFiles[0].lastModified();
				int minIndex = 0;
				for( int i = 0; i < listFiles.length; i++ )
				{
					if( listFiles[i].lastModified() < time )
					{
						time = listFiles[i].lastModified();
						minIndex = i;
					}
				}
				try
				{
					deleteRecursive(listFiles[minIndex]);
				}
				catch( Exception ex )
				{
					ex.printStackTrace();
				}
			}

			// The forum folder is created by getCacheFile, and an existing file at this path is
			// overwritten.
			filePath = this.getCacheFile(context, forumId, classname);
			File f = new File(filePath);
			if( f != null )
			{
				FileOutputStream fOut = null;
				try
				{
					fOut = new FileOutputStream(f);
					ObjectOutputStream oOut = new ObjectOutputStream(fOut);
					oOut.writeObject(obj);
					oOut.flush();
					oOut.close();
					System.out.println("write object success!");
				}
				catch( IOException e )
				{
					System.out.println("write object failed");
					e.printStackTrace();
				}
				finally
				{
					if( fOut != null )
					{
						try
						{
							fOut.close();
						}
						catch( IOException e )
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
