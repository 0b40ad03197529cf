/*
 * Fixed HTTP endpoint addresses for server calls: friend list, add, edit, delete, search, accept,
 * blacklist, detail, user info, signature, add-me settings and question-checked adding, plus
 * update notice, feedback and album. The fifteen friend endpoints share one host and path; the
 * feedback one shares only the host, and the update and album ones use other hosts.
 */
package com.solrano.message.friendlib.pagebean;

/**
 * PhotoImgPage already carries a query parameter, so further parameters follow an ampersand, not a
 * question mark; no other constant has a query part.
 */
public class PageUrl {

	/** 描述 初始化数据 */
	public final static String InitFlagPage = "http://c.service.example/cfriend/initflag.aspx";
	/** 描述 获取好友列表 */
	public final static String FriendListPage = "http://c.service.example/cfriend/friendlist.aspx";
	/** 描述 添加好友 */
	public final static String AddFriendPage = "http://c.service.example/cfriend/addfriend.aspx";
	/** 描述 编辑好友 */
	public final static String EditFriendPage = "http://c.service.example/cfriend/editfriend.aspx";
	/** 描述 删除好友 */
	public final static String DeleteFriendPage = "http://c.service.example/cfriend/deletefriend.aspx";
	/** 描述 好友搜索列表 */
	public final static String FriendSearchPage = "http://c.service.example/cfriend/search.aspx";
	/** 描述 接受好友请求做为好友 */
	public final static String AcceptFriendPage = "http://c.service.example/cfriend/accept.aspx";
	/** 描述 黑名单列表 */
	public final static String BlackListPage = "http://c.service.example/cfriend/blacklist.aspx";
	/** 描述 添加、取消 黑名单 */
	public final static String AddOrDelBlackPage = "http://c.service.example/cfriend/black.aspx";
	/** 描述 好友详细信息 */
	public final static String FriendDetailPage="http://c.service.example/cfriend/frienddetail.aspx";
	/** 描述 用户信息 */
	public final static String UserInfoSearchPage="http://c.service.example/cfriend/userinfo.aspx";
	/** 描述 修改签名 */
	public final static String EditSignNamePage="http://c.service.example/cfriend/editsignname.aspx";
	/** 描述 设置、取消好友请求 */
	public final static String SetAddMeUrl="http://c.service.example/cfriend/setting.aspx";
	/** 描述 获取、修改好友请求集合 */
	public final static String FriAddMeSetList="http://c.service.example/cfriend/setlist.aspx";
	/** 描述 添加好友（问题验证） */
	public final static String AddFriendWithAnswerPage = "http://c.service.example/cfriend/addfriend_withanswer.aspx";
	
	/** 描述 获取最新公告消息 */
	public final static String SoftUpdatePage="http://clienterror.service.example/update.aspx";
	/** 描述 问题反馈接口 */
	public final static String AddFeedbackPage="http://c.service.example/clogin/lxnote.aspx";
	/** 描述相册接口 */
	public final static String PhotoImgPage = "http://www.album.example/interface/album?inner=1";
}
