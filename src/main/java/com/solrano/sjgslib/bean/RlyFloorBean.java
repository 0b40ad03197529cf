/*
 * Serializable wrapper holding the ordered list of RlyBean replies that make up one floor.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 回帖楼层
 */
public class RlyFloorBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 楼层内的回帖, 引用在前, 最新回帖在后 */
	public List<RlyBean> floor;
}
