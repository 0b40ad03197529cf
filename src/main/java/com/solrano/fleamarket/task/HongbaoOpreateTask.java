/*
 * Runs one red-packet request chosen by OpreateType through BonusApi and delivers the bean, cast
 * to the caller's type T, to the PageBeanCallback. Setters only fill fields; runTask reads just
 * those the chosen operation needs, such as pageIndex and pageSize for the list operations and
 * userId plus locationCode for sending and opening. A successful friend list is also written to
 * FriendDao before the callback runs.
 */
package com.solrano.fleamarket.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solrano.common.net.http.RequestResult;
import com.solrano.common.task.BaseTask;
import com.solrano.fleamarket.database.FriendDao;
import com.solrano.sjgslib.api.BonusApi;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.BonusFriendsPageBean;

/**
 * 红包操作任务: 状态、主页、好友列表、发红包、红包列表、拆红包、一键拆
 */
public class HongbaoOpreateTask<T extends BasePageBean> extends BaseTask {

	public enum OpreateType {
		/** 活动状态 */
		STATE,
		/** 活动主页 */
		MAIN_PAGE,
		/** 好友列表 */
		FRIEND_LIST,
		/** 发红包 */
		SEND,
		/** 未打开的红包 */
		NOT_OPEN,
		/** 已打开的红包 */
		HAD_OPEN,
		/** 打开一个红包 */
		OPEN,
		/** 一键打开 */
		ONEKEY_OPEN
	}

	private Context context;
	private OpreateType type;
	/**
	 * Paging defaults used by FRIEND_LIST, NOT_OPEN and HAD_OPEN: first page, 20 items.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private int rid;
	private int opUserId;
	private int friendId;
	private int userId;
	private String locationCode = "";
	private T result;
	private PageBeanCallback<T> listener;

	public HongbaoOpreateTask(Activity activity) {
		super(activity);
	}

	public HongbaoOpreateTask<T> setContext(Context context) {
		this.context = context;
		return this;
	}

	public HongbaoOpreateTask<T> setOpreateType(OpreateType type) {
		this.type = type;
		return this;
	}

	public HongbaoOpreateTask<T> setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		return this;
	}

	public HongbaoOpreateTask<T> setPageSize(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/** 红包id */
	public HongbaoOpreateTask<T> setRid(int rid) {
		this.rid = rid;
		return this;
	}

	/** 送红包的用户 */
	public HongbaoOpreateTask<T> setOpUserId(int opUserId) {
		this.opUserId = opUserId;
		return this;
	}

	/** 收红包的好友 */
	public HongbaoOpreateTask<T> setFriendId(int friendId) {
		this.friendId = friendId;
		return this;
	}

	public HongbaoOpreateTask<T> setUserId(int userId) {
		this.userId = userId;
		return this;
	}

	/** 获赠红包界面: 用户id(以groupid传入) */
	public HongbaoOpreateTask<T> setGroupId(int groupId) {
		// Writes the same field as setUserId(int), so whichever of the two is called last decides
		// the user id.
		this.userId = groupId;
		return this;
	}

	/** 获赠红包界面: 客户端标识(User-Agent), 作为签名参数附在请求最后 */
	public HongbaoOpreateTask<T> setUserId(String userAgent) {
		// Overwrites locationCode just as setLocationCode does, so the later call wins; the agent
		// string is encoded and prefixed with "ua=".
		this.locationCode = "ua=" + RequestResult.encodeParam(userAgent);
		return this;
	}

	/** 附在请求最后的签名参数 */
	public HongbaoOpreateTask<T> setLocationCode(String locationCode) {
		this.locationCode = locationCode;
		return this;
	}

	public HongbaoOpreateTask<T> setListener(PageBeanCallback<T> listener) {
		this.listener = listener;
		return this;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String runTask(String... params) {
		BonusApi api = new BonusApi(context);
		BasePageBean bean = null;
		// type must be set before running, since a switch on a null enum throws
		// NullPointerException.
		switch (type) {
		case STATE:
			bean = api.getBonusState();
			break;
		case MAIN_PAGE:
			bean = api.getBonusMain();
			break;
		case FRIEND_LIST:
			bean = api.getBonusFriends(pageIndex, pageSize);
			// 好友保存到本地, 界面从本地读取
			if (bean != null && bean.errortype == 0) {
				new FriendDao(context).saveFriends(((BonusFriendsPageBean) bean).list, userId);
			}
			break;
		case SEND:
			bean = api.getUserBonus(friendId, userId, locationCode);
			break;
		case NOT_OPEN:
			// NOT_OPEN and HAD_OPEN share one call and are told apart only by its first argument,
			// 0 or 1.
			bean = api.getOpenOperate(0, pageIndex, pageSize);
			break;
		case HAD_OPEN:
			bean = api.getOpenOperate(1, pageIndex, pageSize);
			break;
		case OPEN:
			bean = api.getBonusOpen(opUserId, rid, userId, locationCode);
			break;
		case ONEKEY_OPEN:
			bean = api.getOnekeyOpen(userId, locationCode);
			break;
		}
		// The cast is unchecked, so a T that does not match the operation's bean fails with
		// ClassCastException only where the caller uses the result.
		result = (T) bean;
		return null;
	}

	@Override
	protected void onTaskDone(String result) {
		super.onTaskDone(result);
		if (listener != null) {
			Log.v("HXYTASK", "onPostExecute" + this.result);
			listener.onResult(this.result);
		}
	}
}
