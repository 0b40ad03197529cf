/*
 * Holds the paging and status fields a server response carries as public fields that are written
 * directly, and toString prints them all for logging.
 */
package com.zenritro.statistics.bean;

public class BasePageBean2 {
	// 服务器返回数据的基本分页字段
	/** 页码 */
	public int page;

	/** 每页记录数 */
	public int pageSize;
	/** 总记录数 */
    public int total;
	/** 错误类型 */
	public int errorType;
	/** 信息 */
	public String msg;

	/**
	 * 未查看通知的数量
	 */
	public int msgCount;
	/**
	 * 服务器时间戳
	 */
    public long serverTime;
	/**
	 * 当前最新回帖时间
	 */
    public int topicNewRly;

	@Override
	public String toString() {
		// Labels use the name BasePageBean and lower-case keys, not the field names.
		return "BasePageBean [page=" + page + ", pagesize=" + pageSize
				+ ", total=" + total + ", errortype=" + errorType + ", msg="
				+ msg + ", msgcount=" + msgCount + ", servertime=" + serverTime
				+ ", topicnewrly=" + topicNewRly + "]";
	}

}
