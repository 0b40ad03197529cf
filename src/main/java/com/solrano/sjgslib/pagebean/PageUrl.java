/*
 * Holds the server page addresses used by the data classes, each a public static final String made
 * by joining a base address with a page path. Callers such as TopicRlyOperate pass one of these
 * constants to HttpUtil.get together with a query string they build themselves. Most entries share
 * the private Domain base, a few share Domainredgift, and a handful are complete addresses on
 * other hosts. Every value is a compile-time constant expression, so javac copies it into each
 * class that reads it; after editing a value, the referencing classes must be recompiled as well,
 * or they keep the old text.
 */
package com.solrano.sjgslib.pagebean;

public class PageUrl {
	/**
	 * Ends with a slash, so each page path is appended with no leading slash. Changing it moves
	 * every Domain-based page at once, but not TopicNoticePage, SoftUpdatePage, AddFeedbackPage or
	 * phoneUser, which are written as full addresses.
	 */
	private static final String Domain = "http://api.example/";
	/**
	 * Used only by bonusMain, bonusSend and bonusState; like Domain it ends with a slash, so the
	 * page names are appended directly.
	 */
	private static final String Domainredgift = "http://gift.example/redgift/";
	/** 讨论话题列表 */
	public static final String TopicListByTypePage = Domain + "bbs_listbytype.aspx";
	/** 网站讨论话题列表 */
	public static final String TopicListByUserPage = Domain + "bbs_listmy.aspx";
	/** 专题活动页 */
	public static final String ResourceZtPage = Domain + "resourcezt.aspx";
	/** 游戏活动页 */
	public static final String ResourcepagePage = Domain + "resourcepage.aspx";
	/** 活动专题投票提交 */
	public static final String TopicVotePage = Domain + "topicvote.aspx";
	/** 资源板块列表页(精品赏析) */
	public static final String TopicResourcesTypePage = Domain
			+ "topicresourcestypeall.aspx";
	/** 网址大全资源列表页 */
	public static final String ResourceGoodPage = Domain + "resourcegood.aspx";
	/** 网址大全专题首页 */
	public static final String ResourceGoodByZtPage = Domain + "resourcegoodbyzt.aspx";
	/** 网址大全推荐用户 */
	public static final String ResourceGoodByUserPage = Domain + "resourcegoodbyuser.aspx";
	/** 网址大全搜索 */
	public static final String ResourceGoodSearchPage = Domain + "resourcesearch.aspx";
	/** 网址大全推荐用户分布 */
	public static final String ResourceGoodUserPage = Domain + "resourcegooduser.aspx";
	/** 话题通知 */
	public static final String TopicNoticePage = "http://forum.example/forjson/topicnotic.aspx";
	/** 讨论区话题详细 */
	public static final String TopicDetailPage = Domain + "bbs_detail.aspx";
	/**
	 * Has no doc comment, unlike its neighbours; it is built the same way, as Domain followed by
	 * bbs_listbysoft.aspx.
	 */
	public static final String TopicListBySoftPage = Domain + "bbs_listbysoft.aspx";
	/** 新机上市列表页 */
	public static final String TopicListByModelPage = Domain + "bbs_listbymodel.aspx";
	/** 产品红黑分类话题筛选列表 */
	public static final String TopicListByScorePage = Domain + "bbs_listbyscore.aspx";
	/** 小编推荐列表 */
	public static final String TopicListBySreachPage = Domain + "bbs_listbysreach.aspx";
	/** 小编团队列表 */
	public static final String TopicListByBiblePage = Domain + "bbs_listbybible.aspx";
	/** 热门机型话题提供列表 */
	public static final String HotPhonePPPage = Domain + "hotphonepp.aspx";
	/** 话题收藏 */
	public static final String TopicAddFavPage = Domain + "addfav.aspx";
	/** 话题取消收藏 */
	public static final String TopicDelFavPage = Domain + "delfav.aspx";
	/** 热门话题 */
	public static final String TopicListMyScorePage = Domain + "bbs_listmyscore.aspx";
	/** 楼层列表页面 */
	public static final String TopicRlyFloorPage = Domain + "rlyfloor.aspx";
	/** 顶楼层列表页面 */
	public static final String TopicRlyListNewPage = Domain + "rlylistnew.aspx";
	/** 带22楼列表页面 */
	public static final String TopicRlyListPage = Domain + "rlylist.aspx";
	/** 删除话题 */
	public static final String DeleteTopicPage = Domain + "deltopic.aspx";

	/** 注册判断属性及检查属性， */
	public static final String MyInfoPage = Domain + "myinfo.aspx";
	/** 下载最新版本信息页 */
	public static final String SoftUpdatePage = "http://update.example/update.aspx";
	/** 讨论区扩展活动聚合页 */
	public static final String ResourcesTopicListPage = Domain
			+ "resourcetopiclist.aspx";
	/** 专题列表页 */
	public static final String ZtListPage = Domain + "ztlist.aspx";
	/** 讨论区首页 */
	public static final String TopForumPage = Domain + "topforum.aspx";
	/** 新机上市页面 */
	public static final String TopAswscorePage = Domain + "topaswscore.aspx";
	/** 评分页面 */
	public static final String RlyGiveScorePage = Domain + "rlygivescoreapp.aspx";
	/** 编辑回复页面 */
	public static final String WriteRlyPage = Domain + "writerlyapp.aspx";
	/** 发表话题页面 */
	public static final String WriteTopicPage = Domain + "writetextapp.aspx";
	/** 发表同城话题页面 */
	public static final String WriteSclubTopicPage = Domain + "writesclubapp.aspx";
	/** 获取板块发表话题数据页面 */
	public static final String TopicEdit = Domain + "topicedit.aspx";
	/** 同城打赏页面 */
	public static final String TopicRewardPage = Domain + "writereward.aspx";
	/** 同城活动奖励产品日志 */
	public static final String TopicPrizeLogPage = Domain + "topicactivitylog.aspx";
	/** 同城版区列表 */
	public static final String SclubAreaListPage = Domain + "sclubarea.aspx";
	/** 同城版区版块列表 */
	public static final String SclubCateListPage = Domain + "choosecate.aspx";
	/** 查询同城话题 */
	public static final String SclubListbymodelPage = Domain + "sclub_listbymodel.aspx";
	/** 根据地点查询同城话题 */
	public static final String SclubListnearPage = Domain + "sclub_searchnear.aspx";
	/** 我的同城话题 */
	public static final String SclubListMyPage = Domain + "sclub_listmy.aspx";
	/** 地理位置记录日志 */
	public static final String SclubLocationPage = Domain + "sclublocationlog.aspx";
	/** 批量移除话题生成论坛列表 */
	public static final String moveforumlist = Domain + "moveforumlist.aspx";
	
	/**
	 * This group adds a "man/" directory between Domain and the page name, giving
	 * ".../man/manage.aspx". Later entries such as notelist and blacklist write the same prefix as
	 * part of one literal, so both forms resolve under the same directory.
	 */
	public static final String manage = Domain + "man/" + "manage.aspx";
	/**
	 * Same "man/" layout as manage, ending in manlist.aspx.
	 */
	public static final String manlist = Domain + "man/" + "manlist.aspx";
	/**
	 * Resolves to loglist.aspx under the "man/" directory of Domain.
	 */
	public static final String loglist = Domain + "man/" + "loglist.aspx";
	/**
	 * Resolves to batchlog.aspx under the "man/" directory of Domain.
	 */
	public static final String batchlog = Domain + "man/" + "batchlog.aspx";
	/**
	 * Resolves to groupsendmsg.aspx under the "man/" directory of Domain; like the four entries
	 * above it, it has no doc comment.
	 */
	public static final String groupsendmsg = Domain + "man/" + "groupsendmsg.aspx";
	/** 获取文章数据页面 */
	public static final String TopicGetContentPage = Domain + "geteditcontent.aspx";
	/** 提交话题数据页面 */
	public static final String TopicEditPage = Domain + "edittopic.aspx";
	/** 提交话题数据页面 */
	public static final String TopicEditTitlePage = Domain + "edittitle.aspx";
	/** 提交话题数据页面 */
	public static final String TopicEditContentPage = Domain + "editcontent.aspx";
	/** 提交话题数据页面 */
	public static final String TopicEditPricePage = Domain + "editprice.aspx";
	/** 用户收藏司令部的话题列表页面 */
	public static final String CityInfoListPage = Domain + "sclubforumclient.aspx";
	/** 举报 */
	public static final String InformTopicPage = Domain + "informApp.aspx";
	/** 提交回复评级、删除、批量删除、加精请求页 */
	public static final String TopicRlyOperation = Domain + "rlymanage.aspx";
	/** 话题批量删除，加精，移版 */
	public static final String TopicOperation = Domain + "topicoperation.aspx";
	/** 版主删除话题，加精，固顶，关闭 */
	public static final String TopicManage = Domain + "topicmanage.aspx";
	/** 检测用户密码 */
	public static final String CheckUserPwd = Domain + "checkuserpwd.aspx";
	/** 机型品牌列表 */
	public static final String PhoneTypeByUA = Domain + "phonetypebyua.aspx";
	/** 品牌机型列表显示应用软件（国内品牌，手机游戏板块可参考此接口）*/
	public static final String PhoeTypeListAllPage = Domain + "phonetypelistall.aspx";
	/** 机型搜索接口 */
	public static final String SearchPhoneTypePage = Domain + "searchphoetype.aspx";
	/** 资源表情列表接口 */
	public static final String FaceListPage = Domain + "userfacecate.aspx";
	/** 用户回复翻页接口 */
	public static final String RlynoticePage = Domain + "rlynotice.aspx";
	/** 讨论区搜索 */
	public static final String SearchForumPage = Domain + "searchforum.aspx";
	/** 同城版块搜索 */
	public static final String SearchClubPage = Domain + "searchclub.aspx";
	/** 禁言回复列表接口 */
	public static final String BannedReplyList = Domain + "blacktopiclist.aspx";
	/** 禁言回复回复操作接口 */
	public static final String BannedReplyHandle = Domain + "blacktopicrly.aspx";
	/** 通知中心 */
	public static final String NoticecenterPage = Domain + "noticecenter.aspx";
	/** 投诉反馈页面 */
	public static final String AddFeedbackPage = "http://feedback.example/clogin/lxnote.aspx";
	/** 根据UA获取讨论区接口 **/
	public static final String ForumByUaPage = Domain + "forumbyua.aspx";
	/**
	 * 通知扫描器日志查看
	 * 
	 */
	public static final String notelist = Domain + "man/notelist.aspx";
	/**
	 * 封IP功能
	 * 
	 */
	public static final String blacklist = Domain + "man/blacklist.aspx";
	/**
	 * 备份文章列表
	 * 
	 */
	public static final String bakList = Domain + "man/bakList.aspx";
	/**
	 * 足迹
	 */
	public static final String footlist = Domain + "man/footlist.aspx";
	/**
	 * 系统通知列表
	 */
	public static final String informlist = Domain + "man/informlist.aspx";
	/**
	 * 一键发事件
	 */
	public static final String forumbursary = Domain + "man/Forumbursary.aspx";
	/**
	 * 一键发事件管理
	 */
	public static final String forumbursarymanager = Domain + "man/managebursary.aspx";
	/** 用户安卓当前手机机型 **/
	public static final String phoneUser = "http://upload.example/upload/phoneplayer.aspx";
	/** 发送红包首页接口  */
	public static final String bonusMain = Domainredgift+"redgiftactivitylist.aspx";
	/** 发送红包抽奖接口  */
	public static final String bonusSend = Domainredgift+"redgiftactivity.aspx";
	/** 红包状态接口  */
	public static final String bonusState = Domainredgift+"redgiftstate.aspx";
	/** 话题推荐设置页面 */
	public static final String topicrecommend = Domain + "man/topicrecommend.aspx";
}
