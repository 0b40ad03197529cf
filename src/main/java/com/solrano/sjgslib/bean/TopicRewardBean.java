/*
 * Serializable entry that holds only a rewarder's avatar address.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 犒赏人
 */
public class TopicRewardBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 头像 */
	public String headimg;
}
