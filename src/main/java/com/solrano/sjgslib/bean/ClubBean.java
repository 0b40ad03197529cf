/*
 * Serializable pair of a club's forum id and its display name.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 俱乐部
 */
public class ClubBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 论坛id */
	public int forumid;
	/** 俱乐部名称 */
	public String clubname;
}
