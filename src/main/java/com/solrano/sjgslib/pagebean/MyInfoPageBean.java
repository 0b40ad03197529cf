/*
 * Page result for the user's profile: the profile bean and the count of new replies to their
 * topics.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.MyInfoBean;

/**
 * 我的资料
 */
public class MyInfoPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 资料 */
	public MyInfoBean info;
	/** 我的帖子的新回复数 */
	public int topicnewrly;
}
