package com.solrano.message.lexunframemessageback.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Result holding group notices; list starts empty, so an unset result yields no items.
 */
public class GroupNoticeJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
	public List<GroupNoticeBean> list = new ArrayList<GroupNoticeBean>();
}
