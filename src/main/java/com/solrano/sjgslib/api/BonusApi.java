/*
 * Calls the bonus endpoints. Each public method builds a form-style query string that starts with
 * an optype code. It sends that string with RequestResult.requestWithKey to one of three ApiUrls
 * addresses, then passes the result to parseResponse to get a typed page bean. The Context given
 * to the constructor is the only shared state and goes into every request. Failures reach callers
 * through the bean's errortype and msg rather than as exceptions.
 */
package com.solrano.sjgslib.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.RequestResult;
import com.solrano.common.util.ContentUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.BonusFriendsPageBean;
import com.solrano.sjgslib.pagebean.BonusMainPageBean;
import com.solrano.sjgslib.pagebean.BonusOnekeyOpenPageBean;
import com.solrano.sjgslib.pagebean.BonusOpenOperatePageBean;
import com.solrano.sjgslib.pagebean.BonusOpenPageBean;
import com.solrano.sjgslib.pagebean.BonusStatePageBean;

/**
 * 奖金页操作接口类
 */
public class BonusApi {
	private Context context;

	public BonusApi(Context context) {
		this.context = context;
	}

	/**
	 * Turns a RequestResult into an instance of claz. A positive errorType copies the transport
	 * message and code into a new instance; otherwise the decoded body is parsed with Gson. claz
	 * must be creatable through newInstance, because both error paths depend on it.
	 */
	private <T extends BasePageBean> T parseResponse(Class<T> claz, RequestResult response) {
		T t = null;
		try {
			if (response.errorType > 0) {
				t = claz.newInstance();
				t.msg = response.message;
				t.errortype = response.errorType;
			} else {
				String json = ContentUtil.decode(response.data);
				t = new Gson().fromJson(json, claz);
				// Gson gives null for an empty body, so throwing here sends that case into the
				// catch below, which returns an error bean instead of null.
				if (t == null) {
					throw new IllegalStateException();
				}
			}
		} catch (Exception e) {
			// Parse and instantiation failures get errortype -1, which keeps them apart from the
			// positive transport codes. If claz cannot be instantiated at all, t stays null and
			// null is returned.
			try {
				t = claz.newInstance();
				t.errortype = -1;
				if (e == null) {
					t.msg = "数据异常";
				} else {
					t.msg = "请求数据错误";
				}
			} catch (InstantiationException e1) { 
				e1.printStackTrace();
			} catch (IllegalAccessException e1) { 
				e1.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * 领取奖金
	 */
	public BasePageBean getUserBonus(int bygivenuserid, int clienttype,
			String sign) {
		// Claim uses optype=1 on the operate URL. The client type is wrapped between two fixed
		// strings, and sign is appended after '&' unchanged, so it must already be a key=value
		// fragment.
		StringBuilder builder = new StringBuilder();
		builder.append("optype=1");
		builder.append("&bygivenuserid=" + bygivenuserid);
		builder.append("&clienttype=" + "adfs15522ngg" + clienttype
				+ "dfddf458dfdf");
		builder.append("&" + sign);
 
		String local_url = ApiUrls.BONUS_OPERATE_URL;
		RequestResult response = RequestResult.requestWithKey(context, local_url,
				builder.toString(), "REQUEST_KEY_PLACEHOLDER");

		return parseResponse(BasePageBean.class, response);
	}

	/**
	 * 获取好友奖励
	 */
	public BonusFriendsPageBean getBonusFriends(int page, int pagesize) {
		StringBuilder builder = new StringBuilder();
		// optype values only mean something together with a URL: 2 on the query URL lists friend
		// rewards, while 2 on the operate URL fetches a single packet.
		builder.append("optype=2");
		builder.append("&page=" + page);
		builder.append("&pagesize=" + pagesize);
 
		String local_url = ApiUrls.BONUS_QUERY_URL;
		RequestResult response = RequestResult.requestWithKey(context, local_url,
				builder.toString(), "REQUEST_KEY_PLACEHOLDER");

		return parseResponse(BonusFriendsPageBean.class, response);
	}

	/**
	 * Main bonus page: optype=1 on the query URL with no further parameters.
	 */
	public BonusMainPageBean getBonusMain() {
		StringBuilder builder = new StringBuilder();
		builder.append("optype=1");
 
		String local_url = ApiUrls.BONUS_QUERY_URL;
		RequestResult response = RequestResult.requestWithKey(context, local_url,
				builder.toString(), "REQUEST_KEY_PLACEHOLDER");

		return parseResponse(BonusMainPageBean.class, response);
	}

	/**
	 * Operate URL with optype=5; the client type and sign are built the same way as in
	 * getUserBonus.
	 */
	public BonusOnekeyOpenPageBean getOnekeyOpen(int clienttype, String sign) {
		StringBuilder builder = new StringBuilder();
		builder.append("optype=5");
		builder.append("&clienttype=" + "adfs15522ngg" + clienttype
				+ "dfddf458dfdf");
		builder.append("&" + sign);
 
		String local_url = ApiUrls.BONUS_OPERATE_URL;
		RequestResult response = RequestResult.requestWithKey(context, local_url,
				builder.toString(), "REQUEST_KEY_PLACEHOLDER");

		return parseResponse(BonusOnekeyOpenPageBean.class, response);
	}

	/**
	 * 领取奖金操作记录
	 */
	public BonusOpenOperatePageBean getOpenOperate(int isopen, int page,
			int pagesize) {
		// Query URL with optype=3; isopen is sent as given, alongside the paging values.
		StringBuilder builder = new StringBuilder();
		builder.append("optype=3");
		builder.append("&isopen=" + isopen);
		builder.append("&page=" + page);
		builder.append("&pagesize=" + pagesize);

		String local_url = ApiUrls.BONUS_QUERY_URL;
		RequestResult response = RequestResult.requestWithKey(context, local_url, builder.toString(),
				"REQUEST_KEY_PLACEHOLDER");

		return parseResponse(BonusOpenOperatePageBean.class, response);
	}

	/**
	 * 获取单个红包信息
	 */
	public BonusOpenPageBean getBonusOpen(int bygivenuserid, int rid,
			int clienttype, String sign) {

		StringBuilder builder = new StringBuilder();
		builder.append("optype=2");
		// The bygivenuserid argument is sent under the key givenuserid here, whereas getUserBonus
		// sends it as bygivenuserid.
		builder.append("&givenuserid=" + bygivenuserid);
		builder.append("&rid=" + rid);
		builder.append("&clienttype=" + "adfs15522ngg" + clienttype
				+ "dfddf458dfdf");
		builder.append("&" + sign);

		String local_url = ApiUrls.BONUS_OPERATE_URL;
		RequestResult response = RequestResult.requestWithKey(context, local_url,
				builder.toString(), "REQUEST_KEY_PLACEHOLDER");

		return parseResponse(BonusOpenPageBean.class, response);
	}

	/**
	 * 获取赠送红包状态
	 */
	public BonusStatePageBean getBonusState() {
		// Sends an empty parameter string to the state URL.
		String local_url = ApiUrls.BONUS_STATE_URL;
		RequestResult response = RequestResult.requestWithKey(context, local_url, "",
				"REQUEST_KEY_PLACEHOLDER");

		return parseResponse(BonusStatePageBean.class, response);
	}
}
