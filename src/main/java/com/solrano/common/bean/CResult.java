/*
 * Outcome of one request; the defaults describe a success with network and empty text.
 */
package com.solrano.common.bean;

/**
 * 一次请求的结果
 */
public class CResult {

	public boolean mIsError = false;
	public boolean mHaveNet = true;
	public String mErrorMsg = "";
	public String mResultJson = "";
	public String mResultmsg = "";
}
