/*
 * Downloads a file through the system DownloadManager and, once the manager reports success, opens
 * the saved file with an ACTION_VIEW intent; for an apk this starts installation. The static
 * create method hands out one shared instance and moves it onto a new Activity, re-registering the
 * completion receiver there if it had been registered. downdLoad enqueues the request, saves its
 * id under a preference key and registers the receiver, which later reads that saved id to query
 * the status. The file path lives only in a field, so only a download started by this instance can
 * be opened.
 */
package com.solrano.fleamarket.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.solrano.fleamarket.R;

import java.io.File;
import java.net.URLDecoder;

public class DownLoadFile {

	/**
	 * Preference key for the id of the latest enqueued download; each new download overwrites it.
	 */
	private String DL_ID = "updatedownloadid";
	private DownloadManager downdloadManager;
	private Context context;
	private Activity act;
	/**
	 * Prevents registBrocast and cancelBrocast from registering or unregistering the receiver
	 * twice.
	 */
	private boolean isregister = false;
	private static DownLoadFile downloadfile = null;
	private DownloadCompleteReceiver receiver;
	private String fileName = "solranoInstall.apk";
	private String filePath = null;
	final private String fileDir = "/download/";

	/**
	 * The context must be an Activity; any other Context fails the cast.
	 */
	private DownLoadFile(Context _context)
	{
		this.context = _context;
		act = (Activity) context;
		downdloadManager = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
		receiver = new DownloadCompleteReceiver();
	}
	
	public static DownLoadFile create(Context _context)
	{
		if(downloadfile == null)
		{
			downloadfile = new DownLoadFile(_context);
		}
		else if(downloadfile.act != _context)
		{
			boolean wasRegistered = downloadfile.isregister;
			try {
				downloadfile.cancelBrocast();
			} catch (IllegalArgumentException e) {
				downloadfile.isregister = false;
			}
			downloadfile.context = _context;
			downloadfile.act = (Activity) _context;
			downloadfile.downdloadManager = (DownloadManager) downloadfile.act.getSystemService(Context.DOWNLOAD_SERVICE);
			if(wasRegistered)
			{
				downloadfile.registBrocast();
			}
		}
		return downloadfile;
	}

	
	public void registBrocast()
	{
		if(!isregister && act != null && receiver != null)
		{
			isregister = true;
			//注册监听下载完成的广播
			act.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	public void cancelBrocast()
	{
		if(isregister && act != null && receiver != null)
		{
			isregister = false;
			act.unregisterReceiver(receiver);
		}
	}
	

	
	public boolean isExistSdCard()
	{
		// Downloading only proceeds when external storage is mounted.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//即SDCard
	}
	
	
	/**
	 * 下载文件
	 * @param url	下载链接
	 * @param title 应用名称
	 */
	public void downdLoad(String url, String title)
	{
		// Does nothing when url is null or no DownloadManager was obtained. An empty title is
		// replaced by a default label.
		if(url != null && downdloadManager != null)
		{
			if(TextUtils.isEmpty(title))
			{
				title = "未知应用";
			}
			
			if(isExistSdCard())
			{
				try {
					Msg.show(context, "开始下载");
					Uri resource = Uri.parse(url);
					DownloadManager.Request request = new DownloadManager.Request(resource);
					//在wifi和3G环境下下载
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
					// Wi-Fi and mobile networks are both allowed, but roaming is not.
					request.setAllowedOverRoaming(false); 
					MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();  
					// The MIME type is guessed from the URL's extension and is null when the
					// extension is unknown.
					String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));  
					request.setMimeType(mimeString);
					request.setShowRunningNotification(true);
					request.setVisibleInDownloadsUi(true);	
				
					String fileRoot = SystemUtil.getSolranoBasePath(act);
					// The name is the last path segment after URL decoding, and it overwrites the
					// default install file name.
					fileName = getFileNameByHttpUrl(url);
					filePath = fileRoot+ fileDir+ fileName;
					Log.v("d", "filePath:"+filePath);
					File newFile = new File(filePath);
					// An existing file with that name is deleted first so the new download can
					// take the name.
					if(newFile != null && newFile.exists())
					{
						newFile.delete();
					}
					File file = new File(fileRoot+ fileDir);
					if(!file.exists())
					{
						file.mkdirs();
					}			
					request.setDestinationInExternalPublicDir(fileDir, fileName);

					
					request.setTitle(title);
					
					// The returned id is saved so that the completion receiver can query this
					// download.
					long id = downdloadManager.enqueue(request);
					SystemConfig.putLong(act, DL_ID, id);					
				} catch (Exception e) {
					e.printStackTrace();
					Msg.show(act, act.getString(R.string.tips_soft_update_failed));
				}
				registBrocast();
			}
			else
			{
				Msg.show(act, act.getString(R.string.tips_sdcard_error));
			}
		}
	}
	
	class DownloadCompleteReceiver extends BroadcastReceiver 
	{
		public void onReceive(Context context, Intent intent) {
			// The id in the broadcast is only logged; the status check always uses the saved id,
			// so completion of any download triggers it.
			Log.v("DOWNLOAD", "DownloadCompleteReceiver:" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
			queryDownloadStatus();
		}
	}
	
	/**
	 * 从下载地址中取出文件名
	 * @param url 下载地址
	 * @return 文件的名字
	 */
	private String getFileNameByHttpUrl(String url)
	{	
		// Example: "a/b%2Fc.apk" is cut after the last '/' to "b%2Fc.apk", decoded to "b/c.apk",
		// then cut again to "c.apk".
		String tmps = url;
		try {
			if(tmps.contains("/"))
			{
			 tmps = tmps.substring(tmps.lastIndexOf("/") + 1);
			}
        } catch (Exception e) {
        }
		tmps = UrlDecode(tmps);
		// Decoding can bring back '/' or '\' characters, so the name is cut a second time to stay
		// a bare file name.
		int sep = Math.max(tmps.lastIndexOf('/'), tmps.lastIndexOf('\\'));
		if(sep >= 0)
		{
			tmps = tmps.substring(sep + 1);
		}
		return tmps;
	}
	
	public  String UrlDecode(String url) {
        // The one-argument URLDecoder.decode uses the platform default charset and turns '+' into
        // a space; null or empty input gives "".
        return TextUtils.isEmpty(url) ? "" : URLDecoder.decode(url);  
    }
	
	
	private void queryDownloadStatus() {
		if(downdloadManager != null)
		{
		        DownloadManager.Query query = new DownloadManager.Query();
		        // Queries by the saved id, which is 0 when none was saved.
		        query.setFilterById(SystemConfig.getLong(act, DL_ID, 0));  
		        Cursor c = downdloadManager.query(query);
		        try {
		        if(c.moveToFirst()) {
		                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
		                switch(status) {
		                // Paused and pending fall through to the running case and only log.
		                case DownloadManager.STATUS_PAUSED:
		                    Log.v("down", "STATUS_PAUSED");
		                case DownloadManager.STATUS_PENDING:
		                    Log.v("down", "STATUS_PENDING");
		                case DownloadManager.STATUS_RUNNING:
		                    Log.v("down", "STATUS_RUNNING");
		                break;
		                case DownloadManager.STATUS_SUCCESSFUL:
		                	Log.v("down", "下载完成");
		                	// filePath is set only by downdLoad on this instance, so a download
		                	// finished after the app restarts is not opened.
		                	if(filePath != null) {
		                		installSoft(filePath);
		                	}
		                break;
		                case DownloadManager.STATUS_FAILED:
		                	Log.v("down", "STATUS_FAILED");
		                	// A failed download is removed from the manager.
		                	downdloadManager.remove(SystemConfig.getLong(act, DL_ID, 0)); 
		                }      
		        }
		        } finally {
		        	// The cursor is closed whether or not a row was found.
		        	c.close();
		        }
	    }
	}
	
	/** 
     * 安装应用. 
     * @param filePath 应用的APK路径 
     */  
    public void installSoft(String filePath){
    		// Opens the file with whatever app handles its MIME type; NEW_TASK is added and the
    		// data is a file: Uri built from the path.
    		Intent intent1 = new Intent();
			intent1.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );  
			intent1.setAction(android.content.Intent.ACTION_VIEW);
			File f = new File(filePath);
			String type = getMIMEType(f);
			intent1.setDataAndType(Uri.fromFile(f), type);
			act.startActivity(intent1);
    }
  
    /** 
     * 根据文件后缀名获得对应的MIME类型。 
     * @param f 
     */  
	private String getMIMEType(File f) {
      
        String type="";  
        String fName=f.getName();  
		  //获取后缀名前的分隔符"."在fName中的位置。
	        String end=fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase(); 
	        if(end.equals("m4a")||end.equals("mp3")||end.equals("mid")||  
	                end.equals("xmf")||end.equals("ogg")||end.equals("wav")){  
	            type = "audio";  
	        }else if(end.equals("3gp")||end.equals("mp4")){  
	            type = "video";  
	        }else if(end.equals("jpg")||end.equals("gif")||end.equals("png")||  
	                end.equals("jpeg")||end.equals("bmp")){  
	            type = "image";  
	        }else if(end.equals("apk")){
	            type = "application/vnd.android.package-archive";  
	        }  
	        else{  
	            type="*";  
	        }  
        if(end.equals("apk")) {  
            return type;  
        }  
        else{  
            type +="/*";   
        }  
        return type;  
    } 
}
