package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpResult;
import com.solrano.common.util.ResponseDecoder;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

/**
 * Every request method here builds a query string and calls HttpResult.request. None returns null:
 * a request error keeps its own errorType and msg, and an unusable body becomes errortype 101.
 */
public class TopicListApi {
	
	private Context context;
	
	public TopicListApi(Context context)
	{
		this.context=context;
	}
	
	/**
	 * 获取专题下的话题明细列表
	 * @param ztid 专题id
	 * @param p 当前页
	 * @param pagesize 每页的条数
	 * @param total 总条数
	 * @return 话题列表
	 */
	public TopicListPageBean getZoneTopics(int ztid,int p, int pagesize, int total) {
		TopicListPageBean bean = null;
		StringBuilder sb = new StringBuilder();
		sb.append("ztid=");
		sb.append(ztid);
		sb.append("&p=");
		sb.append(p);
		sb.append("&pagesize=");
		sb.append(pagesize);
		sb.append("&total=");
		sb.append(total);
		// For ztid=5, p=1, pagesize=20, total=0 the query is "ztid=5&p=1&pagesize=20&total=0".
		HttpResult result = HttpResult.request(context, ApiUrls.ZONE_TOPICS,sb.toString());
		// A positive errorType means the request itself failed, so there is no body to decode.
		if(result.errorType > 0)
		{
			bean = new TopicListPageBean();
			bean.msg=result.msg;
			bean.errortype=result.errorType;
					}
		else {
			String json = ResponseDecoder.decode(result.data);
			 try {
	               Gson gson = new Gson();
	               // Gson returns null for empty input, and any parse exception is swallowed. Both
	               // cases reach the null check below.
	               bean = gson.fromJson(json, TopicListPageBean.class);
	        } catch (Exception e) {

	        }
			  // 101 separates a bad or empty response from request errors, which keep the
			  // errortype they came with.
			  if (bean == null) {
					bean = new TopicListPageBean();
					bean.errortype = 101;
					bean.msg = "获取数据失败！";
	            }

		}
		
		return bean;
	}


    /**
     * @param pid  入口id
     * @param forumid 论坛id
     * @param type   分类id
     * @param p	当前页
     * @param pagesize 	每页的条数
     * @param total 总条数
     * @return 话题列表
     */
    public TopicListPageBean getTopicsByType(int pid, int forumid, int type, int p, int pagesize, int total) {

        // This always sends areaid and cateid as 0. For pid=1, forumid=2, type=3, p=1,
        // pagesize=20, total=0 the query is
        // "pid=1&forumid=2&type=3&areaid=0&cateid=0&p=1&pagesize=20&total=0".
        return getTopicsByArea(pid, forumid, type, 0, 0, p, pagesize, total);

    }
	
	/**
	 * 获取话题列表
	 * @param pid	入口id
	 * @param forumid	论坛id
	 * @param type 分类id
	 * @param areaid	地区id
	 * @param cateid	筛选用
	 * @param p	当前页
	 * @param pagesize 每页的条数
	 * @param total	总条数
	 * @return 话题列表
	 */
	public TopicListPageBean getTopicsByArea(int pid, int forumid,
			int type, int areaid, int cateid,int p, int pagesize, int total) {
		TopicListPageBean bean = null;
		StringBuilder sb = new StringBuilder();
		sb.append("pid=");
		sb.append(pid);
		sb.append("&forumid=");
		sb.append(forumid);
		sb.append("&type=");
		sb.append(type);
		sb.append("&areaid=");
		sb.append(areaid);
		sb.append("&cateid=");
		sb.append(cateid);
		sb.append("&p=");
		sb.append(p);
		sb.append("&pagesize=");
		sb.append(pagesize);
		sb.append("&total=");
		sb.append(total);
		HttpResult result = HttpResult.request(context, ApiUrls.TOPIC_LIST,sb.toString());
		if(result.errorType > 0)
		{
			bean = new TopicListPageBean();
			bean.msg=result.msg;
			bean.errortype=result.errorType;
					}
		else {
			String json = ResponseDecoder.decode(result.data);
			 try {
	               Gson gson = new Gson();
	               bean = gson.fromJson(json, TopicListPageBean.class);
	        } catch (Exception e) {

	        }
			  if (bean == null) {
					bean = new TopicListPageBean();
					bean.errortype = 101;
					bean.msg = "获取数据失败！";
	            }

		}
		
		return bean;
	}

    /**
     * 搜索话题
     * @param pid	入口id
     * @param forumid	论坛id
     * @param keyword	关键字
     * @param p	当前页
     * @param pagesize	每页数
     * @param total 总条数
     * @return 话题列表
     */
    public TopicListPageBean searchTopics(int pid, int forumid, String keyword, int p, int pagesize, int total) {
        TopicListPageBean bean = null;
        StringBuilder sb = new StringBuilder();
        sb.append("pid=");
        sb.append(pid);
        sb.append("&forumid=");
        sb.append(forumid);
        sb.append("&keyword=");
        // The keyword is free text, so it is encoded. A raw "&", "=" or non-ASCII character would
        // otherwise split or corrupt the query.
        sb.append(HttpResult.encode(keyword));
        sb.append("&p=");
        sb.append(p);
        sb.append("&pagesize=");
        sb.append(pagesize);
        sb.append("&total=");
        sb.append(total);
        HttpResult result = HttpResult.request(context, ApiUrls.SEARCH_TOPICS, sb.toString());
        if (result.errorType > 0) {
            bean = new TopicListPageBean();
            bean.msg = result.msg;
            bean.errortype = result.errorType;
        } else {
            String json = ResponseDecoder.decode(result.data);
            try {
                Gson gson = new Gson();
                bean = gson.fromJson(json, TopicListPageBean.class);
            } catch (Exception e) {

            }
            if (bean == null) {
                bean = new TopicListPageBean();
                bean.errortype = 101;
                bean.msg = "获取数据失败！";
            }

        }

        return bean;
    }

    /**
     *
     * 获取论坛附近的话题列表
     * @param forumid	论坛id
     * @param orders	排序方式
     * @param lng	经度
     * @param lat	纬度
     * @param p	当前页
     * @param pagesize 每页的条数
     * @param total 总条数
     * @return 话题列表
     */
    public TopicListPageBean getForumNearbyTopics(int forumid, int orders, String lng, String lat, int p, int pagesize, int total) {

        // Province, city and district are sent as empty strings, and cid and cateid as 0. Only
        // forumid, orders, position and paging carry values, and the request goes to the same
        // REGION_TOPICS endpoint as the region methods.
        return loadTopicList(forumid, orders, "", "", "", lng, lat, 0, 0, p, pagesize, total);

    }

    /**
     *
     *　获取某个区域的话题列表
     * @param forumid	论坛id
     * @param province	省份
     * @param orders	排序方式
     * @param city 城市
     * @param district 区县
     * @param lng	经度
     * @param lat	纬度
     * @param cid	类别id
     * @param cateid	分类id
     * @param p	当前页
     * @param pagesize 每页的条数
     * @param total 总条数
     * @return 话题列表
     */
    public TopicListPageBean getTopicsByRegion(int forumid, String province, int orders,
                                               String city,String district, String lng, String lat, int cid, int cateid, int p, int pagesize, int total) {
        return loadTopicList(forumid, orders, province, city, district, lng, lat, cid, cateid, p, pagesize, total);
    }
    
    /**
     * 获取地区话题列表，与 getTopicsByRegion 相同，但 forumid 固定为0
     * @param province 省份
     * @param orders   排序方式
     * @param city 城市
     * @param district 区县
     * @param lng 经度
     * @param lat 纬度
     * @param cid 类别id
     * @param cateid 分类id
     * @param p 当前页
     * @param pagesize 每页的条数
     * @param total 总条数
     * @return 话题列表
     */
    public TopicListPageBean getRegionTopics(String province, int orders,
            String city,String district, String lng, String lat, int cid, int cateid, int p, int pagesize, int total) {
        return loadTopicList(0, orders, province, city, district, lng, lat, cid, cateid, p, pagesize, total);
    }


    /**
    *
    通用方法，按地区和位置加载话题列表
    */
    private TopicListPageBean loadTopicList(int forumid, int orders, String province,
                                             String city, String district,String lng, String lat, int cid, int cateid, int p, int pagesize, int total){
        // Shared by getForumNearbyTopics, getTopicsByRegion and getRegionTopics, so all three send
        // the same parameter names in the same order. Changing a name here changes all three
        // requests.
        TopicListPageBean bean = null;
        StringBuilder sb = new StringBuilder();
        sb.append("forumid=");
        sb.append(forumid);
        sb.append("&orders=");
        sb.append(orders);
        sb.append("&province=");
        // Province, city and district are free-text place names and are encoded. lng and lat below
        // are appended as given.
        sb.append(HttpResult.encode(province));
        sb.append("&city=");
        sb.append(HttpResult.encode(city));
        sb.append("&district=");
        sb.append(HttpResult.encode(district));
        sb.append("&cid=");
        sb.append(cid);
        sb.append("&cateid=");
        sb.append(cateid);        
        sb.append("&lng=");
        sb.append(lng);
        sb.append("&lat=");
        sb.append(lat);
        sb.append("&p=");
        sb.append(p);
        sb.append("&pagesize=");
        sb.append(pagesize);
        sb.append("&total=");
        sb.append(total);
        HttpResult result = HttpResult.request(context, ApiUrls.REGION_TOPICS, sb.toString());
        if (result.errorType > 0) {
            bean = new TopicListPageBean();
            bean.msg = result.msg;
            bean.errortype = result.errorType;
        } else {
            String json = ResponseDecoder.decode(result.data);
            try {
                Gson gson = new Gson();
                bean = gson.fromJson(json, TopicListPageBean.class);
            } catch (Exception e) {

            }
            if (bean == null) {
                bean = new TopicListPageBean();
                bean.errortype = 101;
                bean.msg = "获取数据失败！";
            }

        }

        return bean;
    }
	
	/**
	 * 获取附近话题
	 * @param lng 经度
     * @param lat 纬度
     * @param p 当前页
     * @param pagesize 	每页的条数
     * @param total	总条数
     * @param refresh  刷新标志
	 * @return 话题列表
	 */
	public TopicListPageBean getNearbyTopics(String lng, String lat, int p, int pagesize, int total, int refresh) {
		TopicListPageBean bean = null;
		StringBuilder sb = new StringBuilder();
		sb.append("lng=");
		sb.append(lng);
		sb.append("&lat=");
		sb.append(lat);
		sb.append("&p=");
		sb.append(p);
		sb.append("&pagesize=");
		sb.append(pagesize);
        sb.append("&total=");
        sb.append(total);
        sb.append("&refresh=");
        sb.append(refresh);
		// refresh is the last parameter and is sent as the caller's int value.
		HttpResult result = HttpResult.request(context, ApiUrls.NEARBY_TOPICS,sb.toString());
		if(result.errorType > 0)
		{
			bean = new TopicListPageBean();
			bean.msg=result.msg;
			bean.errortype=result.errorType;
					}
		else {
			String json = ResponseDecoder.decode(result.data);
			 try {
	               Gson gson = new Gson();
	               bean = gson.fromJson(json, TopicListPageBean.class);
	        } catch (Exception e) {

	        }
			  if (bean == null) {
					bean = new TopicListPageBean();
					bean.errortype = 101;
					bean.msg = "获取数据失败！";
	            }

		}
		
		return bean;
	}
	/**
	 * 获取用户话题
	 * @param uid 用户id
	 * @param type 类型
	 * @param flag 标志
	 * @param p 当前页
	 * @param pagesize 每页的条数
	 * @param total 总条数
	 * @return 话题列表
	 */
	public TopicListPageBean getUserTopics(int uid, int type,int flag, int p, int pagesize, int total) {
		TopicListPageBean bean = null;
		StringBuilder sb = new StringBuilder();
		sb.append("uid=");
		sb.append(uid);
		// flag is appended before type, the reverse of the method's parameter order.
		sb.append("&flag=");
		sb.append(flag);
		sb.append("&type=");
		sb.append(type);
		sb.append("&p=");
		sb.append(p);
		sb.append("&pagesize=");
		sb.append(pagesize);
		sb.append("&total=");
		sb.append(total);
		HttpResult result = HttpResult.request(context, ApiUrls.USER_TOPICS,sb.toString());
		if(result.errorType > 0)
		{
			bean = new TopicListPageBean();
			bean.msg=result.msg;
			bean.errortype=result.errorType;
					}
		else {
			String json = ResponseDecoder.decode(result.data);
			 try {
	               Gson gson = new Gson();
	               bean = gson.fromJson(json, TopicListPageBean.class);
	        } catch (Error e) {
	        	e.printStackTrace();
	        	bean = null;
	        } catch (Exception e) {

	        }
			  if (bean == null) {
					bean = new TopicListPageBean();
					bean.errortype = 101;
					bean.msg = "获取数据失败！";
	            }

		}
		
		return bean;
	}
	/**
	 * Sends uid, cid, lng, lat and paging to USER_CATEGORY_TOPICS. lng and lat are appended
	 * without encoding, and failures are reported as in the other methods.
	 */
	public TopicListPageBean getUserCategoryTopics(int uid, int cid,String lng,
			String lat, int p, int pagesize, int total) {
		TopicListPageBean bean = null;
		StringBuilder sb = new StringBuilder();
		sb.append("uid=");
		sb.append(uid);
		sb.append("&cid=");
		sb.append(cid);
		sb.append("&lng=");
		sb.append(lng);
		sb.append("&lat=");
		sb.append(lat);
		sb.append("&p=");
		sb.append(p);
		sb.append("&pagesize=");
		sb.append(pagesize);
		sb.append("&total=");
		sb.append(total);
		HttpResult result = HttpResult.request(context, ApiUrls.USER_CATEGORY_TOPICS,sb.toString());
		if(result.errorType > 0)
		{
			bean = new TopicListPageBean();
			bean.msg=result.msg;
			bean.errortype=result.errorType;
					}
		else {
			String json = ResponseDecoder.decode(result.data);
			 try {
	               Gson gson = new Gson();
	               bean = gson.fromJson(json, TopicListPageBean.class);
	        } catch (Exception e) {

	        }
			  if (bean == null) {
					bean = new TopicListPageBean();
					bean.errortype = 101;
					bean.msg = "获取数据失败！";
	            }

		}
		
		return bean;
	}
}
