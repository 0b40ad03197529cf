/*
 * Serializable holder of a title, an outmsg string and a boolean flag, all set by the constructor.
 */
package com.solrano.fleamarket.bean;

import java.io.Serializable;

public class SignItemBean implements Serializable {
	
	public String title = "";
	public String outmsg = "";
	public boolean flag = false;
	
	public SignItemBean(boolean flag, String title, String outmsg){
		this.flag = flag;
		this.title = title;
		this.outmsg = outmsg;
	}
}
