/*
 * Asks a configuration endpoint for the message server's domain and port and keeps the built-in
 * defaults when the request, the decoding or the parsing fails. The fetch runs in the constructor,
 * so the first getInstance call performs it. reset drops the instance, so the next getInstance
 * fetches again.
 */
package com.solrano.message.frame.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.DebugLog;
import com.solrano.common.util.ResponseDecoder;
import com.solrano.common.util.StreamUtil;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 从服务器获取可供访问的IP和端口

public class ServerAddressResolver {

	private Context context;
	private String host = "msgservice.example";
	/**
	 * These defaults stay in use unless a fetched reply matches the pattern in fetchServerAddress.
	 */
	private int port = 16666;
	
	private static ServerAddressResolver instance = null;
	
	private ServerAddressResolver(Context context) {
		this.context = context;
		
		fetchServerAddress();
		Log.d("socket", "ip:"+host+"  port:"+port);
	}
	
	/**
	 * Creation is synchronized on the class, so concurrent first calls build a single instance,
	 * and the Context from that call is kept.
	 */
	public static ServerAddressResolver getInstance(Context context) {
		if (instance == null) {
			synchronized (ServerAddressResolver.class) {
				if (instance == null) {
					instance = new ServerAddressResolver(context);
				}
			}
		}
		
		return instance;
	}
	
	public static void reset() {
		instance = null;
	}
	
	private void fetchServerAddress() {
		String addressUrl = "http://comservice.example/get.aspx";
		// The app's version name is URL-encoded into the query; it is empty when the package info
		// cannot be found.
		String data = "version="+HttpRequest.encode(getVersionName());
		HttpRequest httpResponse = HttpRequest.get(this.context, addressUrl, data);
		
		String hostData = null;
		try {
			hostData = StreamUtil.readString(httpResponse.inputStream);
			httpResponse.inputStream.close();
		} catch (IOException e) {
			DebugLog.logException(e);
		}
		// If only close fails after a successful read, hostData keeps the text and parsing still
		// goes ahead.
		if(hostData == null){
			return;
		}
		
		String source = "";
		try {
			source = ResponseDecoder.decode(hostData);
		} catch (Exception e) {
		}
		// A decoding exception leaves source empty, which keeps the defaults.
		if (source.length() == 0) return;
		Log.d("comservice", "http get source : " + source);
		DebugLog.logMessage("http get source : " + source);
		
		// Example: a decoded text containing "Domain:a.b;Port:9000" sets host to a.b and port to
		// 9000. Case is ignored and only the first match is used.
		Pattern p = Pattern.compile("domain:([a-zA-Z0-9\\._-]+);port:(\\d+)", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(source);
		if(m.find()){
			host = m.group(1);
			try {
				// The group is digits only, so parsing fails only on overflow, and then the
				// previous port is kept.
				port = Integer.parseInt(m.group(2));
			} catch (Exception e) {
			}
		}
	}
	
	private String getVersionName(){
		PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			DebugLog.logException(e);
		}
        String version = "";
        if(info != null){
        	version =  info.versionName;
        }
		return version;
	}
	
	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
	

}
