/*
 * Holds an error text with an sid and device and version strings, defaulting to 0 and empty
 * strings.
 */
package com.solrano.fleamarket.bean;

public class ErrorBean {

	public int sid = 0;
	public String error = "";
	
	public String imei="";
	public String phonename="";
	public String softversion="";
	public String systemversion="";
	
}
