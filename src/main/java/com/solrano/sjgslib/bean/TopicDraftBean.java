package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 帖子草稿
 */
public class TopicDraftBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 草稿id */
	public int id;
	/** 用户id */
	public int userid;
	/** 论坛id */
	public int forumid;
	/** 论坛名称 */
	public String forumname = "";
	/** 帖子类型 */
	public int cid;
	/** 资源分类id */
	public int classid;
	/** 标题 */
	public String title = "";
	/** 内容 */
	public String content = "";
	/** 悬赏分 */
	public int score;
	/** 回帖奖励分 */
	public int rlyscore;
	/** 隐藏内容 */
	public String hideContent = "";
	/** 投票选项, 竖线分隔 */
	public String voteContent = "";
	/** 状态 */
	public int status;
	/** 保存时间 */
	public long addtime;
	/** 乐币 */
	public int lxstone;
	/** 活动分 */
	public int actscore;
}
