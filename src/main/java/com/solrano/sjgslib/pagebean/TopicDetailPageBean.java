/*
 * Page result for one topic's detail view. It gathers the topic, its forum and category extension,
 * the content split into parts, attachments, reply floors, activity gifts, prize records and
 * rewarders. Integer counters give the reward total and the rewarder count, whether the user may
 * manage the topic, and the new message count. All fields are public and are set directly; the
 * class has no logic of its own.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.bean.SclubExBean;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.TopicExBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.ActivityGoodsBean;
import com.solrano.sjgslib.bean.TopicPrizeLogBean;
import com.solrano.sjgslib.bean.TopicRewardBean;
import com.solrano.sjgslib.bean.ForumBean;

import java.util.List;

/**
 * 帖子详情
 */
public class TopicDetailPageBean extends BasePageBean {

	private static final long serialVersionUID = 1L;

	/** 帖子 */
	public TopicBean topic;
	/** 所属论坛 */
	public ForumBean forum;
	/** 分类信息扩展 */
	public SclubExBean sclubex;
	/** 帖子内容 */
	public List<PartContentBean> topiccontent;
	/** 附件列表 */
	public List<TopicExBean> topicexlist;
	/** 回帖楼层 */
	public List<RlyFloorBean> rlylist;
	/** 活动礼品 */
	public List<ActivityGoodsBean> listgoods;
	/** 中奖记录 */
	public List<TopicPrizeLogBean> listprize;
	/** 犒赏人列表 */
	public List<TopicRewardBean> rewardist;
	/** 犒赏总分 */
	public int totalcent;
	/** 犒赏人数 */
	public int totalreward;
	/** 是否可管理 */
	public int canmanage;
	/** 新消息数 */
	public int msgcount;
}
