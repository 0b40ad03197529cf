/*
 * Serializable pair of a forum id and the forum's name.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 论坛
 */
public class ForumBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 论坛id */
	public int forumid;
	/** 论坛名称 */
	public String forumname;
}
