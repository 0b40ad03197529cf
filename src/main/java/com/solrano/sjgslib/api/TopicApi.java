package com.solrano.sjgslib.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.common.util.TextUtil;
import com.solrano.sjgslib.bean.SclubAreaBean;
import com.solrano.sjgslib.bean.SclubCateBean;
import com.solrano.sjgslib.db.TopicDao;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.SclubAreaPageBean;
import com.solrano.sjgslib.pagebean.SclubCatePageBean;
import com.solrano.sjgslib.pagebean.TopicContentPageBean;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;
import com.solrano.sjgslib.pagebean.TopicPricePageBean;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;

import java.util.List;

/**
 * 帖子接口对象
 */
public class TopicApi {
	
	/**
	 * Every method here waits for the HTTP response before returning, so it blocks the calling
	 * thread. Except loadAreas and loadCategories, each always returns a bean. Failures are
	 * reported through errortype and msg, never thrown.
	 */
	private Context context;
	
	public TopicApi(Context context) {
		this.context = context;
	}
	
	/**
	 * 修改内容
	 * @param pid   帖子Id
	 * @param content 帖子内容
	 * @return
	 */
	public BasePageBean setTopicContent(int pid, String content) {
		BasePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// Content is URL-encoded because free text may hold '&' or '=', which would otherwise
		// split the form body into extra fields. pid is an int and goes in as plain digits.
		params.append("topicid=").append(pid).append("&content=").append(HttpRequest.encode(content));
		HttpRequest result = HttpRequest.post(context, ApiUrls.EDIT_TOPIC_CONTENT, params.toString());
		// A zero or negative errorType means the request itself went through, and only then is the
		// body parsed. A positive value is copied into the bean with errorMsg, so callers read
		// transport and server errors from the same two fields.
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				// Parse exceptions are swallowed. Gson also returns null for an empty body, so
				// both cases fall into the 101 branch below.
				bean=new Gson().fromJson(cont, BasePageBean.class);
			}catch(Exception ex){
			    
			}
			if(bean==null){
				bean=new BasePageBean();
				// 101 is the local code for a body that arrived but could not be read. Every
				// method in this file uses the same code for that case.
				bean.errortype=101;
				bean.msg="\u4fee\u6539\u5185\u5bb9\u5931\u8d25\uff01";
			}
		} else {
			bean = new BasePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 获取帖子详细信息
	 * @param topicId 帖子Id
	 * @param clear 是否清除
	 * @return
	 */
	public TopicDetailPageBean fetchTopicDetail(int topicId, Boolean clear) {
		TopicDetailPageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// clear travels as "1" or "0". For example, fetchTopicDetail(12, true) sends
		// "topicid=12&clear=1".
		params.append("topicid=").append(topicId).append("&clear=").append(clear ? "1" : "0");
		HttpRequest result = HttpRequest.get(context, ApiUrls.TOPIC_DETAIL, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean = new Gson().fromJson(cont, TopicDetailPageBean.class);
			}catch(Exception ex){
				// Unlike most methods here, a parse failure prints the stack trace and logs the
				// raw body under the "json" tag.
				ex.printStackTrace();
				Log.e("json", cont);
			}
			// Null here covers both a caught exception and an empty body. Only the first leaves a
			// log entry.
			if(bean==null){
				bean=new TopicDetailPageBean();
				bean.errortype=101;
				bean.msg="\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01";
			}
			
		} else {
			bean = new TopicDetailPageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 获取帖子详细信息(不清除)
	 * @param topicId 帖子Id
	 * @return
	 */
	public TopicDetailPageBean fetchTopicDetail(int topicId) {
		// clear defaults to false, so the request carries clear=0.
		return fetchTopicDetail(topicId, false);
	}
	
	/**
	 * 关闭帖子
	 * @param topicId 帖子Id
	 * @return
	 */
	public BasePageBean closeTopic(int topicId) {
		BasePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		params.append("topicid=").append(topicId);
		HttpRequest result = HttpRequest.get(context, ApiUrls.CLOSE_TOPIC, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, BasePageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new BasePageBean();
				bean.errortype=101;
				bean.msg="\u64cd\u4f5c\u5931\u8d25\uff01";
			}
		} else {
			bean = new BasePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 修改主题帖标题
	 * @param topicId 帖子Id
	 * @param title 标题
	 * @return
	 */
	public BasePageBean changeTopicTitle(int topicId, String title) {
		BasePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		params.append("topicid=").append(topicId).append("&title=").append(HttpRequest.encode(title));
		// Takes the same parameters as setTopicTitle, but this one POSTs to CHANGE_TOPIC_TITLE.
		// setTopicTitle sends a GET to SET_TOPIC_TITLE.
		HttpRequest result = HttpRequest.post(context, ApiUrls.CHANGE_TOPIC_TITLE, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, BasePageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new BasePageBean();
				bean.errortype=101;
				bean.msg="\u4fee\u6539\u6807\u9898\u5931\u8d25\uff01";
			}
		} else {
			bean = new BasePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 激活帖子
	 * @param topicId 帖子Id
	 * @return
	 */
	public BasePageBean activateTopic(int topicId) {
		BasePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// op=1 is fixed, and callers cannot send another value.
		params.append("topicid=").append(topicId).append("&op=1");
		HttpRequest result = HttpRequest.get(context, ApiUrls.ACTIVATE_TOPIC, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, BasePageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new BasePageBean();
				bean.errortype=101;
				bean.msg="\u64cd\u4f5c\u5931\u8d25\uff01";
			}
		} else {
			bean = new BasePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 获取帖子内容
	 * @param topicId   帖子Id
	 * @return
	 */
	public TopicContentPageBean getTopicContent(int topicId) {
		TopicContentPageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		params.append("topicid=").append(topicId);
		HttpRequest result = HttpRequest.get(context, ApiUrls.TOPIC_CONTENT, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, TopicContentPageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new TopicContentPageBean();
				bean.errortype=101;
				bean.msg="\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01";
			}
		} else {
			bean = new TopicContentPageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 获取帖子价格
	 * @param topicId   帖子Id
	 * @return
	 */
	public TopicPricePageBean getTopicPrice(int topicId) {
		TopicPricePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// TOPIC_PRICE serves both directions: op=0 with GET here, and op=1 with POST in
		// updatePrice.
		params.append("topicid=").append(topicId).append("&op=0");
		HttpRequest result = HttpRequest.get(context, ApiUrls.TOPIC_PRICE, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, TopicPricePageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new TopicPricePageBean();
				bean.errortype=101;
				bean.msg="\u83b7\u53d6\u4ef7\u683c\u5931\u8d25\uff01";
			}
		} else {
			bean = new TopicPricePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 修改价格
	 * @param topicId 帖子Id
	 * @param price 价格
	 * @return
	 */
	public BasePageBean updatePrice(int topicId, float price) {
		BasePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// The float is appended through Float.toString, so 5f goes out as "5.0" and 0.1f as "0.1".
		// Values of 10^7 or more switch to exponent form, such as "1.0E7".
		params.append("topicid=").append(topicId).append("&price=").append(price).append("&op=1");
		HttpRequest result = HttpRequest.post(context, ApiUrls.TOPIC_PRICE, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, BasePageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new BasePageBean();
				bean.errortype=101;
				bean.msg="\u4fee\u6539\u4ef7\u683c\u5931\u8d25\uff01";
			}
		} else {
			bean = new BasePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 提交硬币
	 * @param topicId 帖子Id
	 * @param cent 硬币数
	 * @return
	 */
	public BasePageBean submitCent(int topicId, int cent) {
		BasePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		params.append("topicid=").append(topicId).append("&cent=").append(cent);
		// The coin count goes out as a plain integer in the query string of a GET.
		HttpRequest result = HttpRequest.get(context, ApiUrls.SUBMIT_CENT, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, BasePageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new BasePageBean();
				bean.errortype=101;
				bean.msg="\u63d0\u4ea4\u6570\u636e\u5931\u8d25\uff01";
			}
		} else {
			bean = new BasePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	
	
	
	/**
	 * 修改主题帖标题
	 * @param topicId 帖子Id
	 * @param title 标题
	 * @return
	 */
	public BasePageBean setTopicTitle(int topicId, String title) {
		BasePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		params.append("topicid=").append(topicId).append("&title=").append(HttpRequest.encode(title));
		// The title is encoded before it goes into the query string, since a GET carries it in the
		// URL.
		HttpRequest result = HttpRequest.get(context, ApiUrls.SET_TOPIC_TITLE, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, BasePageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new BasePageBean();
				bean.errortype=101;
				bean.msg="\u64cd\u4f5c\u5931\u8d25\uff01";
			}
		} else {
			bean = new BasePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 修改帖子附件信息
	 * @param topicId   帖子Id
	 * @param content 帖子内容
	 * @param exid 文件扩展Id
	 * @param prevpath 预览图片地址
	 * @param actpath 文件实际地址
	 * @param fileext 文件扩展名
	 * @param filesize 文件大小
	 * @param filetitle 文件名称
	 * @param filedescrip 文件描述
	 * @return
	 */
	public BasePageBean editTopicAttachment(int topicId, String content, String exid, String prevpath, String actpath, String fileext, String filesize, String filetitle, String filedescrip) {
		BasePageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// Posts to the same endpoint as setTopicContent, adding the seven file fields after
		// content. No title is sent.
		params.append("topicid=").append(topicId).append("&content=").append(HttpRequest.encode(content)).append("&exid=")
			.append(HttpRequest.encode(exid)).append("&prevpath=").append(HttpRequest.encode(prevpath)).append("&actpath=")
			.append(HttpRequest.encode(actpath)).append("&fileext=").append(HttpRequest.encode(fileext)).append("&filesize=")
			.append(HttpRequest.encode(filesize)).append("&filetitle=").append(HttpRequest.encode(filetitle)).append("&filedescrip=")
			.append(HttpRequest.encode(filedescrip));
		HttpRequest result = HttpRequest.post(context, ApiUrls.EDIT_TOPIC_CONTENT, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, BasePageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new BasePageBean();
				bean.errortype=101;
				bean.msg="\u4fee\u6539\u5185\u5bb9\u5931\u8d25\uff01";
			}
		} else {
			bean = new BasePageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	/**
	 * 发表普通帖子(帖子类型5)
	 * @param forumid 子论坛Id
	 * @param pid  帖子Id, 修改帖子会用到
	 * @param title 帖子标题
	 * @param content 帖子内容
	 * @param hideContent 隐藏内容
	 * @param urlResArr 图片地址
	 * @param nameResArr 图片描述
	 * @param hideResArr 隐藏图片
	 * @param exHideArr 加密资源
	 * @return
	 */
	public WriteTopicPageBean postTopicBasic(int forumid, int pid, String title, String content, String hideContent, String urlResArr, String nameResArr, String hideResArr, String exHideArr) {
		// Sends writetype 5 with cid 0. Title, content, hidden content and the four resource lists
		// are the only text fields filled, and all file fields go out empty.
		return sendWriteTopicRequest(forumid, pid, 5, 0, 0, 0, 0, 0, title, content, "", "", "", "", "", "", "", 0, "", hideContent, 0, 0, "", urlResArr, nameResArr, hideResArr, exHideArr, 0, 0);
	}
	
	/**
	 * 发表普通帖子(附件)
	 * @param forumid 子论坛Id
	 * @param pid  帖子Id, 修改帖子会用到
	 * @param title 帖子标题
	 * @param content 帖子内容
	 * @param exid 文件扩展Id
	 * @param prevpath 预览图片地址
	 * @param actpath 文件实际地址
	 * @param fileext 文件扩展名
	 * @param filesize 文件大小
	 * @param filetitle 文件名称
	 * @param filedescrip 文件描述
	 * @param urlResArr 图片地址
	 * @return
	 */
	public WriteTopicPageBean postTopicWithFileDetails(int forumid, int pid, String title, String content, String exid,
			String prevpath, String actpath, String fileext, String filesize, String filetitle, String filedescrip, String urlResArr) {
		// Sends writetype 1 with cid 5. Only the file fields and image URLs are filled. Hidden
		// content, names, hidden images and exHideArr go out empty.
		return sendWriteTopicRequest(forumid, pid, 1, 5, 0, 0, 0, 0, title, content, exid, prevpath, actpath, fileext, filesize, filetitle, filedescrip, 0, "", "", 0, 0, "", urlResArr, "", "", "", 0, 0);
	}
	
	/**
	 * 发表普通帖子(支持图片地址)
	 * @param forumid 子论坛Id
	 * @param pid  帖子Id, 修改帖子会用到
	 * @param writetype 帖子类型
	 * @param score 停留时间
	 * @param rlyscore 实际停留时间
	 * @param title 帖子标题
	 * @param content 帖子内容
	 * @param voteContent 投票内容
	 * @param voterange 扶持人数
	 * @param paytype 悬赏币类型
	 * @param payscore 悬赏币
	 * @param urlResArr 图片地址
	 * @param nameResArr 图片描述
	 * @param hideResArr 隐藏图片
	 * @param exHideArr 加密资源
	 * @return
	 */
	public WriteTopicPageBean postTopicWithExtra(int forumid, int pid, int writetype, int score, int rlyscore, 
			String title, String content, String voteContent, int voterange, int paytype, String payscore,
			String urlResArr, String nameResArr, String hideResArr, String exHideArr) {
		// cid is fixed at 0. Voting and reward fields reach the server only through this overload.
		return sendWriteTopicRequest(forumid, pid, writetype, 0, score, rlyscore, 0, 0, title, content, "", "", "", "", "", "", "", 0, voteContent, "", voterange, paytype, payscore, urlResArr, nameResArr, hideResArr, exHideArr, 0, 0);
	}
	
	/**
	 * 发表普通帖子(支持图片地址), 帖子类型同时作为频道编号提交
	 * @param forumid 子论坛Id
	 * @param pid  帖子Id, 修改帖子会用到
	 * @param writetype 帖子类型
	 * @param score 停留时间
	 * @param rlyscore 实际停留时间
	 * @param thanksUid 感谢贴Id
	 * @param title 帖子标题
	 * @param content 帖子内容
	 * @param urlResArr 图片地址
	 * @param nameResArr 图片描述
	 * @param hideResArr 隐藏图片
	 * @param exHideArr 加密资源
	 * @param lxstone 硬币
	 * @param actscore 论坛积分
	 * @return
	 */
	public WriteTopicPageBean postTopicWithPaths(int forumid, int pid, int writetype, int score, int rlyscore, int thanksUid,
			String title, String content, String urlResArr, String nameResArr, String hideResArr, String exHideArr, int lxstone, int actscore) {
		// writetype is passed twice, once as writetype and once as cid, so both fields always
		// carry the same value.
		return sendWriteTopicRequest(forumid, pid, writetype, writetype, score, rlyscore, 0, 0, title, content, "", "", "", "", "", "", "", thanksUid, "", "", 0, 0, "", urlResArr, nameResArr, hideResArr, exHideArr, lxstone, actscore);
	}
	
	/**
	 * 发表帖子(附件)
	 * @param forumid 子论坛Id
	 * @param pid  帖子Id, 修改帖子会用到
	 * @param uploadtype 帖子上传类型
	 * @param classid 频道编号
	 * @param title 帖子标题
	 * @param content 帖子内容
	 * @param exid 文件扩展Id
	 * @param prevpath 预览图片地址
	 * @param actpath 文件实际地址
	 * @param fileext 文件扩展名
	 * @param filesize 文件大小
	 * @param filetitle 文件名称
	 * @param filedescrip 文件描述
	 * @param exHideArr 加密资源
	 * @return
	 */
	public WriteTopicPageBean postTopicWithFiles(int forumid, int pid, int uploadtype, int classid, String title, String content, String exid,
			String prevpath, String actpath, String fileext, String filesize, String filetitle, String filedescrip, String exHideArr) {
		// Goes through postWriteTopicDefaults, which fixes writetype at 6 and sends no image URL,
		// name or hidden-image lists.
		return postWriteTopicDefaults(forumid, pid, 6, 0, 0, 0, uploadtype, classid, title, content, exid, prevpath, actpath, fileext, filesize, filetitle, filedescrip, 0, "", "", 0, 0, "", exHideArr);
	}
	
	/**
	 * 发帖子
	 * @param forumid 子论坛Id
	 * @param pid  帖子Id
	 * @param writetype 帖子类型
	 * @param score 停留时间
	 * @param title 帖子标题
	 * @param content 帖子内容
	 * @return
	 */
	public WriteTopicPageBean postTopicForForum(int forumid, int pid, int writetype, int score, String title, String content) {
		// cid is fixed at 5 whatever writetype is. score is sent, but rlyscore, thanksuid, lxstone
		// and actscore are all 0.
		return sendWriteTopicRequest(forumid, pid, writetype, 5, score, 0, 0, 0, title, content, "", "", "", "", "", "", "", 0, "", "", 0, 0, "", "", "", "", "", 0, 0);
	}
	
	
	/**
	 * 发表招聘的帖子
	 * @param forumid  子论坛Id
	 * @param clubid  俱乐部Id
	 * @param areaid  地区Id
	 * @param province  省
	 * @param city  市
	 * @param district  区
	 * @param cid  频道编号
	 * @param cateid  分类编号
	 * @param phone  电话
	 * @param qq  qq
	 * @param price  价格
	 * @param title  标题
	 * @param content  招聘内容
	 * @param lng  经度
	 * @param lat  纬度
	 * @param location  所处位置
	 * @param exId  扩展字段:内容扩展Id
	 * @param prevPath  预览地址
	 * @param actPath  内容实际地址
	 * @param fileExt  内容扩展名
	 * @param fileSize  内容大小
	 * @param fileTitle  内容标题
	 * @param ztId  招聘状态
	 * @param salary  工资待遇
	 * @return
	 */
	public WriteTopicPageBean postJobTopic(int forumid, int clubid, int areaid, String province, String city, String district, int cid, int cateid, String phone,
			String qq, double price, String title, String content, String lng, String lat, String location, String exId, String prevPath, String actPath,
			String fileExt, String fileSize, String fileTitle, int ztId, String salary) {
		WriteTopicPageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// Free-text fields are URL-encoded, and clubid, areaid, cid, cateid and ztId are plain
		// integers. price is a double, so 1500 goes out as "1500.0" and 12.5 as "12.5".
		params.append("forumid=").append(forumid).append("&clubid=").append(clubid).append("&areaid=").append(areaid).append("&province=")
			.append(HttpRequest.encode(province)).append("&city=").append(HttpRequest.encode(city)).append("&district=")
			.append(HttpRequest.encode(district)).append("&cid=").append(cid).append("&cateid=").append(cateid)
			.append("&phone=").append(HttpRequest.encode(phone)).append("&qq=").append(HttpRequest.encode(qq)).append("&price=").append(price).append("&title=")
			.append(HttpRequest.encode(title)).append("&content=").append(HttpRequest.encode(content)).append("&lng=")
			.append(lng).append("&lat=").append(lat).append("&location=").append(HttpRequest.encode(location))
			.append("&exid=").append(HttpRequest.encode(exId)).append("&prevpath=").append(HttpRequest.encode(prevPath))
			.append("&actpath=").append(HttpRequest.encode(actPath)).append("&fileext=").append(HttpRequest.encode(fileExt))
			.append("&filesize=").append(HttpRequest.encode(fileSize)).append("&filetitle=").append(HttpRequest.encode(fileTitle)).append("&ztid=")
			.append(ztId).append("&salary=").append(HttpRequest.encode(salary));
		HttpRequest result = HttpRequest.post(context, ApiUrls.WRITE_JOB_TOPIC, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean = new Gson().fromJson(cont, WriteTopicPageBean.class);
			}catch(Exception ex){
				
			}
			if(bean==null){
				bean=new WriteTopicPageBean();
				bean.errortype=101;
				bean.msg="\u64cd\u4f5c\u5931\u8d25\uff01";
			}
		} else {
			bean = new WriteTopicPageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	
	/**
	 * 发表招聘的帖子(俱乐部Id与地区Id为0)
	 * @param forumid  子论坛Id
	 * @param province  省
	 * @param city  市
	 * @param district  区
	 * @param cid  频道编号
	 * @param cateid  分类编号
	 * @param phone  电话
	 * @param qq  qq
	 * @param price  价格
	 * @param title  标题
	 * @param content  招聘内容
	 * @param lng  经度
	 * @param lat  纬度
	 * @param location  所处位置
	 * @param exId  扩展字段:内容扩展Id
	 * @param prevPath  预览地址
	 * @param actPath  内容实际地址
	 * @param fileExt  内容扩展名
	 * @param fileSize  内容大小
	 * @param fileTitle  内容标题
	 * @param ztId  招聘状态
	 * @param salary  工资待遇
	 * @return
	 */
	public WriteTopicPageBean postJobTopicSimple(int forumid, String province, String city, String district, int cid, int cateid, String phone,
			String qq, double price, String title, String content, String lng, String lat, String location, String exId, String prevPath, String actPath,
			String fileExt, String fileSize, String fileTitle, int ztId, String salary) {
		// clubid and areaid are always sent as 0.
		return postJobTopic(forumid, 0, 0, province, city, district, cid, cateid, phone, qq, price, title, content, lng, lat, location,
				exId, prevPath, actPath, fileExt, fileSize, fileTitle, ztId, salary);
	}
	
	/**
	 * 以帖子类型6发帖, 只提交上传类型、频道编号、标题、内容、文件信息与加密资源, 其余参数不使用
	 * @param forumid 子论坛Id
	 * @param pid  帖子Id, 修改帖子会用到
	 * @param uploadtype 帖子上传类型
	 * @param classid 频道编号
	 * @param title 帖子标题
	 * @param content 帖子内容
	 * @param exid 文件扩展Id
	 * @param prevpath 预览图片地址
	 * @param actpath 文件实际地址
	 * @param fileext 文件扩展名
	 * @param filesize 文件大小
	 * @param filetitle 文件名称
	 * @param filedescrip 文件描述
	 * @param exHideArr 加密资源
	 * @return
	 */
	private WriteTopicPageBean postWriteTopicDefaults(int forumid, int pid, int writetype, int cid, int score, int rlyscore, int uploadtype, 
			int classid, String title, String content, String exid, String prevpath, String actpath, String fileext, String filesize, 
			String filetitle, String filedescrip, int thanksuid, String voteContent, String hideContent, int voterange, int paytype, String payscore, String exHideArr) {
		return sendWriteTopicRequest(forumid, pid, 6, 0, 0, 0, uploadtype, classid, title, 
				content, exid, prevpath, actpath, fileext, filesize, filetitle, filedescrip, 0, "", "", 0, 0, "", "", "", "", exHideArr, 0, 0);
	}
	
	
	/**
	 * 发表帖子Api
	 * @param forumid 子论坛Id
	 * @param pid  帖子Id, 修改帖子会用到
	 * @param writetype 帖子类型
	 * @param cid  频道编号
	 * @param score 停留时间
	 * @param rlyscore 实际停留时间
	 * @param uploadtype 帖子上传类型
	 * @param classid 频道编号
	 * @param title 帖子标题
	 * @param content 帖子内容
	 * @param exid 文件扩展Id
	 * @param prevpath 预览图片地址
	 * @param actpath 文件实际地址
	 * @param fileext 文件扩展名
	 * @param filesize 文件大小
	 * @param filetitle 文件名称
	 * @param filedescrip 文件描述
	 * @param thanksuid 感谢贴Id
	 * @param voteContent 投票内容
	 * @param hideContent 隐藏内容
	 * @param voterange 扶持人数
	 * @param paytype 悬赏币类型
	 * @param payscore 悬赏币
	 * @param urlResArr    图片地址
	 * @param nameResArr    图片描述
	 * @param hideResArr    隐藏
	 * @param exHideArr  加密资源
	 * @param lxstone 硬币
	 * @param actscore 论坛积分
	 * @return
	 */
	private WriteTopicPageBean sendWriteTopicRequest(int forumid, int pid, int writetype, int cid, int score, int rlyscore, int uploadtype, 
			int classid, String title, String content, String exid, String prevpath, String actpath, String fileext, String filesize, 
			String filetitle, String filedescrip, int thanksuid, String voteContent, String hideContent, int voterange, int paytype, String payscore,
			String urlResArr, String nameResArr, String hideResArr, String exHideArr, int lxstone, int actscore) {
		WriteTopicPageBean bean = null;
		
		// 请求api
		StringBuilder params = new StringBuilder();
		// Every caller passes all 29 arguments by position. Adding or reordering a parameter
		// shifts the meaning of every call above, and this compiles silently wherever neighbouring
		// types match.
		params.append("forumid=").append(forumid).append("&pid=").append(pid).append("&writetype=").append(writetype)
			.append("&cid=").append(cid).append("&score=").append(score).append("&rlyscore=").append(rlyscore)
			.append("&uploadtype=").append(uploadtype).append("&classid=").append(classid).append("&title=")
			.append(HttpRequest.encode(title)).append("&content=").append(HttpRequest.encode(content)).append("&exid=")
			.append(HttpRequest.encode(exid)).append("&prevpath=").append(HttpRequest.encode(prevpath))
			.append("&actpath=").append(HttpRequest.encode(actpath)).append("&fileext=").append(HttpRequest.encode(fileext))
			.append("&filesize=").append(HttpRequest.encode(filesize)).append("&filetitle=").append(HttpRequest.encode(filetitle))
			.append("&filedescrip=").append(HttpRequest.encode(filedescrip)).append("&thanksuid=").append(thanksuid)
			.append("&voteContent=").append(HttpRequest.encode(voteContent)).append("&hideContent=").append(HttpRequest.encode(hideContent))
			.append("&urlresarr=" + HttpRequest.encode(urlResArr)).append("&nameresarr=" + HttpRequest.encode(nameResArr))
			.append("&hideresarr=" + HttpRequest.encode(hideResArr)).append("&exhidearr=" + HttpRequest.encode(exHideArr))
			.append("&lxstone=" + lxstone).append("&actscore=" + actscore);
		HttpRequest result = HttpRequest.post(null, ApiUrls.WRITE_TOPIC, params.toString());
		if(result.errorType<=0){
			String cont=TextUtil.toText(result.body);
			bean=null;
			try{
				bean=new Gson().fromJson(cont, WriteTopicPageBean.class);
			}catch(Exception ex){
				
			}
			if(bean == null){
				bean=new WriteTopicPageBean();
				bean.errortype=101;
				bean.msg="\u64cd\u4f5c\u5931\u8d25\uff01";
			}
		} else {
			bean = new WriteTopicPageBean();
			bean.msg = result.errorMsg;
			bean.errortype = result.errorType;
		}
		
		return bean;
	}
	
	
	/**
	 * 加载地区列表, 先读数据库, 没有再请求接口
	 * @param forumid  所属论坛Id
	 * @return
	 */
	public List<SclubAreaBean> loadAreas(int forumid) {
		List<SclubAreaBean> areas = null;
		
		// A new TopicDao is made per call. Cached areas are returned without contacting the
		// server, so the list is not refreshed while the database holds any rows for this forum.
		TopicDao dao = new TopicDao(context);
		areas = dao.getAreas(forumid);
		// An empty list counts the same as none, so a forum with no cached areas triggers a
		// request every time.
		if(areas == null || areas.size() <= 0) {
		
			// 请求api
			StringBuilder params = new StringBuilder();
			params.append("forumid=").append(forumid);
			HttpRequest result = HttpRequest.get(context, ApiUrls.SCLUB_AREA_LIST, params.toString());
			if(result.errorType<=0){
				String cont=TextUtil.toText(result.body);
				SclubAreaPageBean bean=null;
				try{
					bean=new Gson().fromJson(cont, SclubAreaPageBean.class);
				}catch(Exception ex){
					
				}
				if(bean==null){
					// Returns null on request failure or an unparseable body, so callers must
					// null-check. Nothing is written to the database in those cases.
					areas = null;
				} else {
					// The server list is saved as it is and serves later calls from the database.
					areas = bean.arealist;
					// 保存到数据库
					dao.saveAreas(areas);
				}
			} else {
				areas = null;
			}
		}
		
		return areas;
	}
	
	/**
	 * 加载分类列表, 先读数据库, 没有再请求接口
	 * @return
	 */
	public List<SclubCateBean> loadCategories() {
		List<SclubCateBean> cates = null;
		
		TopicDao dao = new TopicDao(context);
		// Follows the same cache-first and null-on-failure rules as loadAreas, without a forum
		// filter.
		cates = dao.getCates();
		if(cates == null || cates.size() <= 0) {
			// 请求api
			StringBuilder params = new StringBuilder();
			// Sends an empty parameter string, since the category list takes no arguments.
			HttpRequest result = HttpRequest.get(context, ApiUrls.SCLUB_CATE_LIST, params.toString());
			if(result.errorType<=0){
				String cont=TextUtil.toText(result.body);
				SclubCatePageBean bean=null;
				try{
					bean=new Gson().fromJson(cont, SclubCatePageBean.class);
				}catch(Exception ex){
					
				}
				if(bean==null){
					cates = null;
				} else {
					cates = bean.catelist;
					// 保存到数据库
					dao.saveCates(cates);
				}
			} else {
				cates = null;
			}
		}
		
		return cates;
	}
	
}
