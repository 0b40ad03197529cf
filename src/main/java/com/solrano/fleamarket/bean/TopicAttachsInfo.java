/*
 * Keeps a topic's attachment list, optionally only image files, and rewrites image urls between
 * size variants named by a path segment such as /ori/, /300/ or /prev/.
 */
package com.solrano.fleamarket.bean;

import android.text.TextUtils;

import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.TopicExBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicAttachsInfo implements Serializable {

	private List<TopicExBean> list;
	/**
	 * When true, setList drops entries whose exfiletype CommonUtils.isImageFile rejects.
	 */
	private boolean onlyImage = false;
	
	/***
	 * @param onlyImage 是否只保留图片附件
	 */
	public TopicAttachsInfo(boolean onlyImage){
		this.onlyImage = onlyImage;
	}
	
	public TopicAttachsInfo() {

	}

	public List<TopicExBean> getList() {
		return list;
	}

	/***
	 * 将附件图片的地址转换为300尺寸
	 */
	public void filter() {
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				TopicExBean b = list.get(i);
				Pattern p = Pattern
						.compile("(/ori/|/566/|/300/|/180/|/80/)");
				Matcher imgMatcher = p.matcher(b.actpath);
				if (imgMatcher.find()) {
					// Only /ori/ becomes /300/, so an actpath such as .../566/a.jpg stays
					// unchanged, while an empty prevpath gets its /300/ form, .../300/a.jpg;
					// actpath must be non-null.
					b.actpath = b.actpath.replace("/ori/", "/300/");

					if (TextUtils.isEmpty(b.prevpath)
							&& !TextUtils.isEmpty(b.actpath))
						b.prevpath = b.actpath.replaceAll(
								"(/ori/|/566/|/300/|/180/|/80/)", "/300/");
				}
			}
		}
	}
	
	public void setList(List<TopicExBean> list) {
		// A fresh list is built even for null input, so getList returns null only before the first
		// setList.
		this.list = new ArrayList<TopicExBean>();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				TopicExBean bean = list.get(i);
				if(onlyImage == false){
					this.list.add(bean);
				}else if(onlyImage && CommonUtils.isImageFile(bean.exfiletype)){
					this.list.add(bean);	
				}
			}
		}
	}

	
	/**
	 * 小图的格式转化为大图
	 */
	public static String changeToBigImage(String imgUrl){
		// For example /prev/x/300/a.jpg becomes /act/x/ori/a.jpg; imgUrl must be non-null.
		return imgUrl.replaceAll("(/566/|/300/|/180/|/80/)", "/ori/").replace("/prev/", "/act/");
	}
	
	/**
	 * 大图或中图转化为小图
	 */
	public static String changeToSmallImage(String imgUrl){
		if(!TextUtils.isEmpty(imgUrl)){
			// For example /act/ori/A.PNG becomes /prev/300/A.PNG; since it now holds /prev/, the
			// whole url is lowercased and the extension swapped, giving /prev/300/a.jpg.
			imgUrl = imgUrl.replace("/ori/","/300/").replace("/566/", "/300/").replace("/act/","/prev/");
			if(imgUrl.contains("/prev/")){
				imgUrl = imgUrl.toLowerCase().replaceAll("(?u).png", ".jpg").replaceAll("(?u).bmp", ".jpg").replaceAll("(?u).jpeg", ".jpg");
			}
		}
		return imgUrl;
	}
	
	
}
