/*
 * Serializable pair of a special-topic id and its name.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 专题
 */
public class ZtBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 专题id */
	public int ztid;
	/** 专题名称 */
	public String ztname;
}
