/*
 * Serializable holder for one add-me setting: a remark, an isset value and a setid.
 */
package com.solrano.message.friendlib.bean;

import java.io.Serializable;

/**
 * 功能描述:设置加我好友对应的实体类 <br>
 */
public class FriAddMeBean implements Serializable{
	

	private static final long serialVersionUID = 1L;
	public String remark;
	public int isset;
	public int setid;

	
	public FriAddMeBean(){
		// do nothing
	}
	
	/**
	 * Leaves setid at zero.
	 */
	public FriAddMeBean(String remark,int isset){
		this.remark = remark;
		this.isset = isset;
	}
}
