/*
 * Holds every server endpoint as a public static string built from a base address that depends on
 * the run mode. setMode picks the test or release bases and rebuilds all fields in one pass. A
 * static initializer calls it with MODE_RELEASE, so the fields are filled before first use.
 * Callers read the fields directly, so the mode must be set before any request builds its URL.
 */
package com.solrano.sjgslib.api;

/**
 * 接口地址<br>
 * 地址随运行模式而定: setMode(MODE_TEST) 使用测试服务器, 其他模式使用正式服务器(与PageUrl相同)。<br>
 * 应用启动时(BaseApplication.onCreate)先调用setMode, 之后各Api类才读取这些地址。
 */
public class ApiUrls {

	/** 测试模式 */
	public static final int MODE_TEST = 1;
	/** 正式模式 */
	public static final int MODE_RELEASE = 2;

	/**
	 * There are four base addresses, a main base and a red-gift base for each mode, and every
	 * endpoint is one of these bases followed by a page name.
	 */
	private static final String DOMAIN_RELEASE = "http://api.example/";
	private static final String DOMAIN_REDGIFT_RELEASE = "http://gift.example/redgift/";
	private static final String DOMAIN_TEST = "http://apitest.example/";
	private static final String DOMAIN_REDGIFT_TEST = "http://gifttest.example/redgift/";

	/** 修改帖子内容 */
	public static String EDIT_TOPIC_CONTENT;
	/** 帖子详细 */
	public static String TOPIC_DETAIL;
	/** 关闭帖子 */
	public static String CLOSE_TOPIC;
	/** 激活帖子(op=1) */
	public static String ACTIVATE_TOPIC;
	/** 修改标题(POST) */
	public static String CHANGE_TOPIC_TITLE;
	/** 修改标题(GET) */
	public static String SET_TOPIC_TITLE;
	/** 获取帖子内容 */
	public static String TOPIC_CONTENT;
	/** 获取(op=0)/修改(op=1)价格 */
	public static String TOPIC_PRICE;
	/** 打赏 */
	public static String SUBMIT_CENT;
	/** 发表话题 */
	public static String WRITE_TOPIC;
	/** 发表同城话题 */
	public static String WRITE_JOB_TOPIC;
	/** 同城版区列表 */
	public static String SCLUB_AREA_LIST;
	/** 同城版区版块列表 */
	public static String SCLUB_CATE_LIST;
	/** 我的资料 */
	public static String MY_INFO;
	/** 专题列表 */
	public static String ZT_LIST;
	/** 专题下的话题列表 */
	public static String ZONE_TOPICS;
	/** 讨论话题列表 */
	public static String TOPIC_LIST;
	/** 搜索话题 */
	public static String SEARCH_TOPICS;
	/** 查询同城话题 */
	public static String REGION_TOPICS;
	/** 根据地点查询同城话题 */
	public static String NEARBY_TOPICS;
	/** 用户的话题列表 */
	public static String USER_TOPICS;
	/** 我的同城话题 */
	public static String USER_CATEGORY_TOPICS;
	/** 禁言回复操作 */
	public static String TOPIC_ACTION;
	/** 城市列表 */
	public static String CITY_INFO_URL;
	/** 同城版块搜索 */
	public static String CLUB_SEARCH_URL;
	/** 回复我的列表 */
	public static String RLY_LIST_URL;
	/** 红包操作(领取、打开、一键打开) */
	public static String BONUS_OPERATE_URL;
	/** 红包查询(首页、好友、记录) */
	public static String BONUS_QUERY_URL;
	/** 红包状态 */
	public static String BONUS_STATE_URL;

	static {
		// This runs once at class load, so every field already holds a release address even if
		// setMode is never called.
		setMode(MODE_RELEASE);
	}

	/**
	 * 设置运行模式
	 * @param mode MODE_TEST 测试服务器, 其他为正式服务器
	 */
	public static void setMode(int mode) {
		// Any mode other than MODE_TEST selects the release bases, including 0 or MODE_RELEASE.
		// For example, setMode(MODE_TEST) makes TOPIC_DETAIL the test base followed by
		// bbs_detail.aspx.
		String domain = mode == MODE_TEST ? DOMAIN_TEST : DOMAIN_RELEASE;
		String redgift = mode == MODE_TEST ? DOMAIN_REDGIFT_TEST : DOMAIN_REDGIFT_RELEASE;

		// The fields are reassigned in place. Code that reads ApiUrls.X after a mode switch sees
		// the new address, while a string copied out earlier keeps the old one.
		EDIT_TOPIC_CONTENT = domain + "editcontent.aspx";
		TOPIC_DETAIL = domain + "bbs_detail.aspx";
		CLOSE_TOPIC = domain + "closetopic.aspx";
		// ACTIVATE_TOPIC uses the same page as CLOSE_TOPIC, and SET_TOPIC_TITLE below uses the
		// same page as CHANGE_TOPIC_TITLE.
		ACTIVATE_TOPIC = domain + "closetopic.aspx";
		CHANGE_TOPIC_TITLE = domain + "edittitle.aspx";
		SET_TOPIC_TITLE = domain + "edittitle.aspx";
		TOPIC_CONTENT = domain + "geteditcontent.aspx";
		TOPIC_PRICE = domain + "editprice.aspx";
		SUBMIT_CENT = domain + "writereward.aspx";
		WRITE_TOPIC = domain + "writetextapp.aspx";
		WRITE_JOB_TOPIC = domain + "writesclubapp.aspx";
		SCLUB_AREA_LIST = domain + "sclubarea.aspx";
		SCLUB_CATE_LIST = domain + "choosecate.aspx";
		MY_INFO = domain + "myinfo.aspx";
		ZT_LIST = domain + "ztlist.aspx";
		ZONE_TOPICS = domain + "resourcezt.aspx";
		TOPIC_LIST = domain + "bbs_listbytype.aspx";
		SEARCH_TOPICS = domain + "bbs_listbysreach.aspx";
		REGION_TOPICS = domain + "sclub_listbymodel.aspx";
		NEARBY_TOPICS = domain + "sclub_searchnear.aspx";
		USER_TOPICS = domain + "bbs_listmy.aspx";
		USER_CATEGORY_TOPICS = domain + "sclub_listmy.aspx";
		TOPIC_ACTION = domain + "blacktopicrly.aspx";
		CITY_INFO_URL = domain + "sclubforumclient.aspx";
		CLUB_SEARCH_URL = domain + "searchclub.aspx";
		RLY_LIST_URL = domain + "rlynotice.aspx";
		// The three bonus endpoints are built on the red-gift base instead of the main domain.
		BONUS_OPERATE_URL = redgift + "redgiftactivity.aspx";
		BONUS_QUERY_URL = redgift + "redgiftactivitylist.aspx";
		BONUS_STATE_URL = redgift + "redgiftstate.aspx";
	}
}
