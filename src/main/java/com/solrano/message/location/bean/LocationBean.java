/*
 * Serializable pair of latitude and longitude kept as text, both empty by default.
 */
package com.solrano.message.location.bean;

import java.io.Serializable;

/**
 * 一个位置（百度经纬度的文本）
 */
public class LocationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String latitude = "";
	public String longitude = "";
}
