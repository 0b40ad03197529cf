/*
 * Runnable that initializes CacheHelper with the application's context; any exception is printed
 * and swallowed, never rethrown.
 */
package com.solrano.fleamarket;

import com.solrano.common.cache.CacheHelper;

class AppCacheInitTask implements Runnable
{
	final BaseApplication application;

	/**
	 * 初始化
	 */
	AppCacheInitTask(BaseApplication app)
	{
		application = app;
	}

	@Override
	public void run()
	{
		try
		{
			// 初始化操作
			CacheHelper.init(application.getApplicationContext());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
