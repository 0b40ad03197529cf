/*
 * Reads a user's drafts by creating a TopicDraftDao on the stored Context for each call and
 * returning its getDraftList result, newest first.
 */
package com.solrano.sjgslib.db;

import android.content.Context;

import com.solrano.sjgslib.bean.TopicDraftBean;

import java.util.List;

/**
 * 草稿箱读取, 由TopicDraftDao完成
 */
public class DraftDao {
	private Context context;

	public DraftDao(Context context) {
		this.context = context;
	}

	/**
	 * 获取指定用户的草稿列表, 同TopicDraftDao.getDraftList
	 */
	public List<TopicDraftBean> getDrafts(int userid, int forumid) {
		return new TopicDraftDao(context).getDraftList(userid, forumid);
	}
}
