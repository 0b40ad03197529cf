/*
 * Gathers recorded page-behavior rows from a StatisticsDao, stamps them with app and device
 * identity, serializes them to JSON and posts them to a server on a background task. The task
 * itself (UploadTask) calls sendData, and UploadCallback resets the database rows when the server
 * reports success. init stores its configuration as a TableBean through ObjectFileCache, so
 * getInstance can rebuild the same setup on a later launch. jsonData, behaviors, headerInfo and
 * pageInfo are instance state shared between these steps, so collectBehaviors must run before an
 * upload.
 */
package com.zenritro.statistics.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrano.common.user.UserIdProvider;
import com.solrano.common.util.DebugLog;
import com.zenritro.statistics.bean.BasePageBean2;
import com.zenritro.statistics.bean.StatisticsBean;
import com.zenritro.statistics.bean.StatisticsCommitBean;
import com.zenritro.statistics.bean.TableBean;
import com.zenritro.statistics.db.StatisticsDao;
import com.zenritro.statistics.exception.DetailedException;
import com.zenritro.statistics.http.HttpPoster;
import com.zenritro.statistics.http.HttpResponse2;
import com.zenritro.statistics.core.task.TaskListener;
import com.zenritro.statistics.core.task.TaskManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统计模块管理类，此类封装了统计模块初始化操作，统计模块提供停止方法，若要进行后续操作需重新初始化。采用单例模式，保证线程安全。
 * 
 */
public class StatisticsManager extends TaskManager
{
	/**
	 * Volatile so the double-checked locking in getInstance and init sees a fully built instance.
	 */
	private volatile static StatisticsManager instance;
	private static Object instanceLock = new Object();
	private Context context;
	/**
	 * Package-private so UploadCallback can reset rows after a successful upload.
	 */
	StatisticsDao database;
	
	/**应用开发者信息       注意：在使用时根据实际使用情况实例化**/
	private String serviceId = UserIdProvider.getServiceId();
	private String deviceInfo;
	private String appVersionCode;
	private String versionName;
	
	
	private List<StatisticsBean> cachedPages;
	/**
	 * Holds the rows sent by the latest upload; UploadCallback passes this same list to
	 * resetByBeans.
	 */
	List<StatisticsCommitBean> behaviors;
	/**json数据**/
	private String jsonData;
	/**客户端行为服务器上传数据接口**/
	private String serverUrl = "http://clienterror.example/addbehavior.aspx";
	/** http客户端 */
	private HttpPoster httpClient;
	/**正在调用的页面，这两个对象作为临时变量公用即可**/
	private StatisticsBean headerInfo;
	private StatisticsCommitBean pageInfo;
	private boolean ready = false;
	private long lastUpdateTime = 0;
	private boolean cacheEnabled;
	private String cacheKey;
	/**
	 * Each row supplies four strings that setStaticInfo reads as class id, class name, page id and
	 * page name; updateFromConfig picks a row by index.
	 */
	public static String[][] staticInitData;
	

	private StatisticsManager(Context context)
	{
		// Falls back to the manifest SID when the provider has no service id.
		if (serviceId == null) {
			serviceId = new StringBuilder(String.valueOf(getSid(context)))
					.toString();
		}
		this.context = context;
		deviceInfo = com.solrano.common.device.DeviceInfo.getImei();
		// Encoded because it is sent as part of the form body.
		deviceInfo = URLEncoder.encode(deviceInfo);
		appVersionCode = UserIdProvider.getVersionCode();
		if (appVersionCode == null) {
			appVersionCode = new StringBuilder(
					String.valueOf(getVersionCode(context))).toString();
		}
		
		versionName = getVersionName(context);
		httpClient = new HttpPoster();
	}
	
	private StatisticsManager(Context context, String[][] staticData)
	{
		this(context);
		staticInitData = staticData;
	}
	
	/**
	 * Also opens the database, which the other constructors leave null.
	 */
	private StatisticsManager(Context context, String[][] staticData, String s, int i)
	{
		this(context, staticData);
		initStorage(s, i);

	}

	public static StatisticsManager getInstance(Context context)
	{
		if (instance == null)
		{
			
			synchronized (StatisticsManager.instanceLock)
			{
				if (instance == null)
				{
					// The cache directory must be set first, because readObject builds its path
					// from it.
					ObjectFileCache.setCacheDirectory(context.getFilesDir() .getPath());
					TableBean bean = (TableBean)ObjectFileCache.readObject(TableBean.class, "StaticInitInf");
					// A saved configuration restores rows, title and count with storage opened;
					// otherwise database stays null until initStorage is called.
					if (bean != null)
						instance = new StatisticsManager(context, bean.rows, bean.title, bean.count);
					else
						instance = new StatisticsManager(context);
				}
				else
					instance.context = context;
			}
		}
		return instance;
	}
	
	/**
	 * Builds the instance with storage opened and saves the arguments so that later getInstance
	 * calls can restore them.
	 */
	public static StatisticsManager init(Context context, String[][] rows, String title, int count)
	{
		if(instance == null)
		{
			synchronized(StatisticsManager.instanceLock)
			{
				// When instance is non-null, the version check compares the installed versionCode
				// with the one the existing instance read.
				if(instance == null || !String.valueOf(getVersionCode(context)).equals(instance.appVersionCode))
				{
					instance = new StatisticsManager(context, rows, title, count);
					// Set before writeObject, which builds its file path from this directory.
					ObjectFileCache.setCacheDirectory(context.getFilesDir().getPath());
					ObjectFileCache.writeObject(new TableBean(rows, title, count), "StaticInitInf");
				}
			}
		}
		return instance;
	}
	
	private void uploadWithListener(TaskListener<BasePageBean2> listener, int taskId)
	{
		// Hands an UploadTask and its listener to the inherited execute under the given task id.
		execute(taskId, listener, new UploadTask(this), new Void[0]);
	}
	
	/**
	 * Reuses one pageInfo object, so every call mutates the bean already attached to headerInfo;
	 * headerInfo must be non-null, which setStaticInfo ensures.
	 */
	private void setPageInfo(String classId, String className, String pageId, String pageName)
	{
		
		if (pageInfo == null)
			pageInfo = new StatisticsCommitBean(classId, className, pageId, pageName);
		else {
			pageInfo.setClassId(classId);
			pageInfo.setClassName(className);
			pageInfo.setPageId(pageId);
			pageInfo.setPageName(pageName);
		}
		if(headerInfo.getCommitBean() == null)
			headerInfo.setCommitBean(pageInfo);
	}
	
	/*获取应用的VersionName
	 * context 上下文*/
	public static String getVersionName(Context context)
	{
		// Stays "0.0" when the package is not found.
		String name = "0.0";
		try
		{
			String pkgName = context.getPackageName();
			name = context.getPackageManager().getPackageInfo(pkgName, 
					0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			DebugLog.logError(e);
		}
		return name;
	}

	/*获取应用的VersionCode
	 * context 上下文*/
	public static int getVersionCode(Context context)
	{
		int versionCode = -1;
		try
		{
			String pkgName = context.getPackageName();
			versionCode = context.getPackageManager().getPackageInfo(pkgName, 
					0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			DebugLog.logError(e);
		}
		return versionCode;
	}

	/*获取应用的androidmanifest中所配置的SID
	 * context 上下文*/
	public static int getSid(Context context)
	{
		int sid = -1;
		try
		{
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for a missing key; a null metaData throws and is caught
			// below, also giving 0, while NameNotFoundException leaves -1.
			sid = appInfo.metaData.getInt("SOLRANO_SID");
		}
		catch (PackageManager.NameNotFoundException e)
		{
			DebugLog.logError(e);
		}
		catch (Exception e)
		{
			sid = 0;
		}
		DebugLog.log("获取了SID," + sid);
		return sid;
	}
	
	//-----------------------------服务器上传接口--------------------------------------
	
	final BasePageBean2 sendData() throws DetailedException
	{
		try
		{
			String string = postData();
			BasePageBean2 ret = null;
			if (string != null)
			{
				com.google.gson.Gson g = new Gson();
				ret = g.fromJson(string, BasePageBean2.class);
			}
			return ret;
		}
		catch (JsonSyntaxException et)
		{
			DebugLog.logError(et);
			return null;
		}
	}
	/**
	 * 将行为数据提交到服务器
	 * @return json 服务器返回的数据，没有待提交数据时为null
	 * @throws DetailedException 当请求失败时，抛出
	 */
	private String postData() throws DetailedException
	{
		String json = null;
		HashMap<String, String> params = new HashMap<String, String>();
		// Null until uploadStatistics has serialized at least one batch.
		if(jsonData == null)
			return null;
		params.put("databody", jsonData);
		HttpResponse2 httpResp = httpClient.post(serverUrl,
				params);
		// A non-success status becomes a DetailedException carrying that status code.
		if (!httpResp.isSuccessful())
		{
			// 抛出异常，给外界提供错误信息
			DebugLog.log("statusCode = " + httpResp.getStatusCode());
			DetailedException e = new DetailedException(httpResp.getStatusCode());
			throw e;
		}else
			json = httpResp.getContent();
		return json;
	}
	
	/**
	 * Order matters: collect rows, skip if none or offline, serialize, optionally keep a text
	 * copy, then start the background post. Any exception on the way is logged and not rethrown.
	 */
	public void uploadStatistics()
	{
		try
		{
			collectBehaviors();
			if (behaviors != null && behaviors.size() > 0)
			{
				if (com.zenritro.statistics.net.util.NetworkUtil.isNetworkAvailable(context))
				{
					Gson g = new Gson();
					jsonData = g.toJson(behaviors);
					DebugLog.log("jsonStr:" + jsonData);
					if (cacheEnabled)
					{
						FileStore fileStore = new FileStore(context);
						// The copy is named cacheKey followed by the current time in milliseconds,
						// and FileStore adds ".txt".
						fileStore.saveText(jsonData,
								new StringBuilder(String.valueOf(cacheKey))
									.append(System.currentTimeMillis())
									.toString());
					}
					// The task id is the current millisecond time truncated to int.
					uploadWithListener(new UploadCallback(this),
							(int) System.currentTimeMillis());

				}
				else
					DebugLog.log("没有网络！");
			}
			else
				DebugLog.log("没有数据！");
		}
		catch (Exception e)
		{
			DebugLog.logError(e);
		}
	}
	
	/**
	 * Rewrites the stored row for configured entry index with zero use time, one click and state
	 * 1; index must be within staticInitData, and database must already be open.
	 */
	public synchronized void updateFromConfig(int index)
	{
		if(staticInitData != null)
		{
			setStaticInfo(staticInitData[index]);
			pageInfo.setUsetime(0L);
			pageInfo.setClicks(1);
			headerInfo.setState(1);
			if(database.update(headerInfo) != -1)
				DebugLog.log("更新成功！");
			else
				DebugLog.log("更新失败！");
		}
		else
			DebugLog.log("没有给相应数据赋值！");
	}
	
	//--------------------------封装外界调用方法------------------------
	public void initStorage(String s, int i)
	{
		// The same string names the database and prefixes the cached JSON file names.
		cacheKey = s;
		database = new StatisticsDao(s, i, context);
	}
	
	/**
	 * as needs at least four entries; they are read as class id, class name, page id and page
	 * name.
	 */
	public synchronized void setStaticInfo(String as[])
	{
		if(headerInfo == null)
			headerInfo = new StatisticsBean();
		
		setPageInfo(as[0], as[1], as[2], as[3]);
	}
	
	public void collectBehaviors()
	{
		// A fresh list each time, so behaviors only ever holds this pass's rows.
		behaviors = new ArrayList<StatisticsCommitBean>();
		cachedPages = database.loadAll();
		for (int i=0;i<cachedPages.size();i++)
		{
			StatisticsBean bean_t = cachedPages.get(i);
			StatisticsCommitBean commit_t = bean_t.getCommitBean();
			// Rows with zero clicks are left out, so they are neither sent nor reset.
			if(commit_t.getClicks() != 0)
			{
				commit_t.setSoftId(serviceId);
				commit_t.setImei(deviceInfo);
				commit_t.setVersionName(versionName);
				commit_t.setVersionCode(appVersionCode);
				behaviors.add(commit_t);
			}
		}
	}
	
	public void clearStorage()
	{
		// Only closes the DAO; the field keeps the closed instance.
		if(database != null)
			database.close();
	}
	
}
