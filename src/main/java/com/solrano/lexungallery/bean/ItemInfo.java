/*
 * Serializable holder for an item's id, title and url set by the constructor; content and type
 * keep their defaults.
 */
package com.solrano.lexungallery.bean;

import java.io.Serializable;

public class ItemInfo implements Serializable{
	public String title = "";
	public String content = "";
	public String url = "";
	public int type = 0;
	public int id;
	
	public ItemInfo(int id,String title,String url){
		this.id = id;
		this.title = title;
		this.url = url;
	}
}
