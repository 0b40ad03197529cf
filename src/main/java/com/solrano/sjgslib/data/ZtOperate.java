/*
 * Delegates the special-topic list request: GetZtList creates a ZtListApi on the stored Context on
 * each call and returns its fetchZtList result unchanged.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.solrano.sjgslib.api.ZtListApi;
import com.solrano.sjgslib.pagebean.ZtListPageBean;

/**
 * 专题数据操作, 请求由ZtListApi完成
 */
public class ZtOperate {
	private Context context;

	public ZtOperate(Context _context) {
		context = _context;
	}

	/*
	 * 获取专题列表
	 */
	public ZtListPageBean GetZtList(int pid, int forumid, int p, int pagesize, int total) {
		return new ZtListApi(context).fetchZtList(pid, forumid, p, pagesize, total);
	}
}
