/*
 * Pairs an Activity with a name string, both given to the constructor.
 */
package com.solrano.fleamarket.bean;

import android.app.Activity;

public class RuntimeActInfo {

	public String actname = "";
	public Activity act = null;
	
	public RuntimeActInfo(String actname,Activity act){
		this.actname= actname;
		this.act = act;
	}
}
