/*
 * Fetches one page of topics through TopicListApi, picking one of five calls from the fields the
 * setters filled: a user's topics with or without a category, a forum's topics by type, or topics
 * by region with or without province, city and district. The branches are tested in a fixed order,
 * so a positive typeId overrides every other filter. The chosen bean goes to the
 * TopicSearchListener.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.task.BaseTask;
import com.solrano.sjgslib.api.TopicListApi;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

/**
 * 帖子列表查询任务: 按用户、按分类或按地区/论坛取一页帖子
 */
public class TopicSearchTask extends BaseTask {
	private Context context;
	private int pageIndex = 1;
	private int pageSize = 10;
	private double lon;
	private double lat;
	private String province = "";
	private String city = "";
	private String district = "";
	/** 类别id */
	private int cid;
	/** 分类id */
	private int cateid;
	private int forumId;
	/** 用户id, 大于0时取该用户的帖子 */
	private int typeId;
	/** 用户帖子的类型: 发帖/回帖/收藏 */
	private int channelType;
	private int sortType;
	/** 排序方式 */
	private int subId;
	/** 为true时不按省市区筛选 */
	private boolean ignoreRegion;
	private boolean areaRegion;
	private int areaType;
	private int areaForumId;
	private boolean hasMore;
	private TopicListPageBean result;
	private TopicSearchListener listener;

	public TopicSearchTask(Activity activity) {
		super(activity);
		// context starts as the activity, and setContext replaces it.
		this.context = activity;
	}

	public TopicSearchTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public TopicSearchTask setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}

	public TopicSearchTask setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/**
	 * Coordinates are kept as doubles and turned into strings only inside runTask.
	 */
	public TopicSearchTask setLocation(double lon, double lat, String province, String city, String district) {
		this.lon = lon;
		this.lat = lat;
		this.province = province;
		this.city = city;
		this.district = district;
		return this;
	}

	public TopicSearchTask setDistrictFilter(int cid, int cateid, int forumId) {
		this.cid = cid;
		this.cateid = cateid;
		this.forumId = forumId;
		return this;
	}

	public TopicSearchTask setTypeId(int typeId) {
		this.typeId = typeId;
		return this;
	}

	public TopicSearchTask setChannelType(int channelType) {
		this.channelType = channelType;
		return this;
	}

	public TopicSearchTask setSortType(int sortType) {
		this.sortType = sortType;
		return this;
	}

	public TopicSearchTask setSubId(int subId) {
		this.subId = subId;
		return this;
	}

	public TopicSearchTask setIgnoreRegion(boolean ignoreRegion) {
		this.ignoreRegion = ignoreRegion;
		return this;
	}

	/**
	 * 按分类取某论坛的帖子(热门话题等)
	 */
	public TopicSearchTask setAreaRegion(int type, int forumId) {
		// This is the only place areaRegion becomes true, and it takes effect only when typeId is
		// not positive.
		this.areaRegion = true;
		this.areaType = type;
		this.areaForumId = forumId;
		return this;
	}

	public TopicSearchTask setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		return this;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public TopicSearchTask setListener(TopicSearchListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected String runTask(String... params) {
		TopicListApi api = new TopicListApi(context);
		String lng = String.valueOf(lon);
		String la = String.valueOf(lat);
		// typeId 5 with cid 3 reads user 5's topics of category 3 with coordinates, while cid 0
		// reads them by channelType and sortType instead.
		if (typeId > 0) {
			if (cid > 0) {
				result = api.getUserCategoryTopics(typeId, cid, lng, la, pageIndex, pageSize, 0);
			} else {
				result = api.getUserTopics(typeId, channelType, sortType, pageIndex, pageSize, 0);
			}
		} else if (areaRegion) {
			// Only the forum id and type from setAreaRegion are sent here, not the location, cid
			// or cateid.
			result = api.getTopicsByType(0, areaForumId, areaType, pageIndex, pageSize, 0);
		} else if (ignoreRegion) {
			// Same call as the last branch but with empty province, city and district, so only
			// forumId, subId, the coordinates, cid and cateid are sent as filters.
			result = api.getTopicsByRegion(forumId, "", subId, "", "", lng, la, cid, cateid, pageIndex, pageSize, 0);
		} else {
			result = api.getTopicsByRegion(forumId, province, subId, city, district, lng, la, cid, cateid,
					pageIndex, pageSize, 0);
		}
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onTopicSearchResult(this.result);
		}
	}
}
