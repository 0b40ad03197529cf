/*
 * App record with the same eleven fields as t_app, keyed by package name. Two helpers each return
 * 1 or 0: one for login state, one for whether the current process belongs to this package.
 */
package com.solrano.message.lexunframemessageback.bean;

import android.content.Context;

import com.solrano.message.lexunframeservice.control.ProcessNameHelper;

import java.io.Serializable;

/**
 * 使用消息服务的应用及其登录用户
 */
public class MsgAppBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String apppackagename = "";
	public String appname = "";
	public int appsid;
	public int appuid;
	public String applxt = "";
	public int appislogin;
	public int isuseing;
	public int isserviceprocess;
	public String pushontimestart = "00:00";
	public String pushontimeend = "00:00";
	public long lastusingtime;

	/**
	 * 有用户id且有登录凭证为已登录
	 */
	public int judgeIsLogin() {
		// Returns 1 only when appuid is at least 10000 and applxt is non-empty; for example,
		// appuid 9999 gives 0 whatever applxt holds.
		return (appuid >= 10000 && applxt != null && applxt.length() > 0) ? 1 : 0;
	}

	/**
	 * 该应用是否就是运行消息服务的进程所属的应用
	 */
	public int judgeIsServiceProcess(Context context) {
		String process = ProcessNameHelper.getCurrentProcessName(context);
		// Matches the package's main process and any process named package plus ":" suffix. For
		// example, package a.b matches a.b:push but not a.bc; a null process name or package gives
		// 0.
		return (process != null && apppackagename != null && (process.equals(apppackagename) || process.startsWith(apppackagename + ":"))) ? 1 : 0;
	}
}
