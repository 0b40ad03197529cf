/*
 * Thin wrapper over `MessageDb.getUsers`; a userId of 0 or less returns every saved account.
 */
package com.solrano.message.lexunframemessageback.dao;

import android.content.Context;

import com.solrano.message.lexunframemessageback.MessageDb;
import com.solrano.message.lexunframemessageback.bean.MessageUser;

import java.util.List;

/**
 * 查询本机保存的消息账号
 */
public class MessageUserQuery {
	private Context context;

	public MessageUserQuery(Context context) {
		this.context = context;
	}

	/**
	 * 主账号userId下添加的全部账号
	 */
	public List<MessageUser> getUserList(int userId) {
		return MessageDb.getInstance(context).getUsers(userId);
	}
}
