/*
 * Plain holder with public fields and no logic; position defaults to -1.
 */
package com.solrano.fleamarket.bean;

import com.solrano.sjgslib.bean.SclubAreaBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

/**
 * 区域交易的一个标签页: 区域、它在标签栏中的位置和第一页帖子的缓存
 */
public class CityRegionBean {
	public int position = -1;
	public SclubAreaBean cityRegion;
	public TopicListPageBean topicListPageBean;
}
