/*
 * Page result for the friends list: the inherited status fields plus that list.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.BonusFriendBean;

import java.util.List;

/**
 * 好友红包列表
 */
public class BonusFriendsPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 好友列表 */
	public List<BonusFriendBean> list;
}
