/*
 * Wraps the group endpoints as static calls. Each builds a query string and lets
 * ComserviceApi.getBean fill a fresh bean of the expected type. Calls that change or return a
 * group also update local storage, but only when result is 1, so local data follows confirmed
 * server state only. GroupDao holds group data and permission; GroupChatSettingDao holds the
 * message option that GroupMessageSetAct and MessageBack read.
 */
package com.solrano.message.lexunframemessageback;

import android.content.Context;

import com.solrano.common.config.AppConfig;
import com.solrano.common.net.http.HttpRequest;
import com.solrano.message.frame.service.ComserviceApi;
import com.solrano.message.lexunframemessageback.bean.BaseJsonBean;
import com.solrano.message.lexunframemessageback.bean.GroupJsonBean;
import com.solrano.message.lexunframemessageback.bean.GroupListJsonBean;
import com.solrano.message.lexunframemessageback.bean.GroupNoticeJsonBean;
import com.solrano.message.lexunframemessageback.bean.GroupUserJsonBean;
import com.solrano.message.lexunframemessageback.db.GroupChatSettingDao;
import com.solrano.message.lexunframemessageback.db.GroupDao;

/**
 * 群接口（comservice），成功时result为1
 */
public class GroupApi {

	/**
	 * 热门群，一页pageSize个
	 */
	public static GroupListJsonBean getHotGroupList(int page, int pageSize, int total) {
		// total is passed to the server unchanged, next to the page parameters.
		return ComserviceApi.getBean("group/hotlist.aspx", "p=" + page + "&pagesize=" + pageSize + "&total=" + total,
				new GroupListJsonBean());
	}

	/**
	 * 按群名搜索
	 */
	public static GroupListJsonBean searchGroups(String groupName, int page, int pageSize) {
		// The group name is URL-encoded because it is free text; the numeric parameters are
		// appended as they are.
		return ComserviceApi.getBean("group/search.aspx", "groupname=" + HttpRequest.encode(groupName) + "&p=" + page
				+ "&pagesize=" + pageSize, new GroupListJsonBean());
	}

	/**
	 * 群资料及成员，群资料存到本地
	 */
	public static GroupUserJsonBean getGroupMembers(int groupId, Context context) {
		GroupUserJsonBean bean = ComserviceApi.getBean("group/members.aspx", "groupid=" + groupId, new GroupUserJsonBean());
		// getBean may return null, as these checks allow; the group is stored only when both
		// context and group are non-null.
		if (bean != null && bean.result == 1 && bean.group != null && context != null) {
			new GroupDao(context).saveGroup(bean.group);
		}
		return bean;
	}

	/**
	 * 群主收到的群通知
	 */
	public static GroupNoticeJsonBean getGroupNoticeList(int ownerId, int page, int pageSize, int total) {
		return ComserviceApi.getBean("group/noticelist.aspx", "ownerid=" + ownerId + "&p=" + page + "&pagesize=" + pageSize
				+ "&total=" + total, new GroupNoticeJsonBean());
	}

	/**
	 * 把群通知标为已处理
	 */
	public static BaseJsonBean saveGroupNotice(int ownerId) {
		return ComserviceApi.getBean("group/noticesave.aspx", "ownerid=" + ownerId, new BaseJsonBean());
	}

	/**
	 * 群消息设置，成功后存到本地
	 */
	public static BaseJsonBean setGroupMessageOption(int groupId, int option, Context context) {
		BaseJsonBean bean = ComserviceApi.getBean("group/msgset.aspx", "groupid=" + groupId + "&option=" + option,
				new BaseJsonBean());
		if (bean != null && bean.result == 1) {
			// Stored under AppConfig.userId, the same key GroupMessageSetAct reads back.
			new GroupChatSettingDao(context).save(groupId, AppConfig.userId, option);
		}
		return bean;
	}

	/**
	 * 加群权限设置，成功后存到本地
	 */
	public static BaseJsonBean setGroupPermission(int groupId, int permission, Context context) {
		BaseJsonBean bean = ComserviceApi.getBean("group/permission.aspx", "groupid=" + groupId + "&permission="
				+ permission, new BaseJsonBean());
		if (bean != null && bean.result == 1) {
			new GroupDao(context).updatePermission(groupId, permission);
		}
		return bean;
	}

	/**
	 * 建群并拉入好友（userids以逗号分隔），新群存到本地
	 */
	public static GroupJsonBean createGroup(String groupName, String userIds, Context context) {
		GroupJsonBean bean = ComserviceApi.getBean("group/create.aspx", "groupname=" + HttpRequest.encode(groupName)
				+ "&userids=" + userIds, new GroupJsonBean());
		if (bean != null && bean.result == 1 && bean.group != null) {
			new GroupDao(context).saveGroup(bean.group);
		}
		return bean;
	}

	/**
	 * 邀请好友入群
	 */
	public static BaseJsonBean inviteMembers(int groupId, String userIds) {
		// Unlike createGroup, nothing is stored locally after an invitation.
		return ComserviceApi.getBean("group/invite.aspx", "groupid=" + groupId + "&userids=" + userIds, new BaseJsonBean());
	}
}
